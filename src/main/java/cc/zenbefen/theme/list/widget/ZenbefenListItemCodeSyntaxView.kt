/*
 * A text view that renders a code snippet with syntax highlighting and draws a list-item
 * background whose corners can be set. The code is wrapped in a fenced markdown block and rendered
 * by a Markwon instance with a syntax-highlight plugin. The background and the text color come
 * from theme attributes when the view's attributes are initialized.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import cc.zenbefen.theme.list.CornersModeListener
import cc.zenbefen.theme.list.ListItemBackgroundHelper
import cc.zenbefen.theme.material.ZenbefenMaterialTextView
import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j
import app.resources5.ThemeAttrs
import syntax.GrammarCache
import syntax.SyntaxHighlighter
import app.theme.ThemeColors.resolveViewColor

class ZenbefenListItemCodeSyntaxView : ZenbefenMaterialTextView, CornersModeListener {

    /**
     * Built in initAttributes, which also uses it to make the background. setCornersMode passes
     * the corner mode on to it.
     */
    private lateinit var backgroundHelper: ListItemBackgroundHelper
    /**
     * Built lazily on the first setCode, so views that never show code never create the parser or
     * the highlighter.
     */
    private val markwon: Markwon by lazy {
        Markwon
            .builder(context)
            .usePlugin(CorePlugin.create())
            .usePlugin(
                SyntaxHighlightPlugin.create(
                    Prism4j(GrammarCache()),
                    SyntaxHighlighter(context),
                    "c"
                )
            )
            .build()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)
        backgroundHelper = ListItemBackgroundHelper(context, attrs)
        backgroundHelper.setBackgroundColor(resolveViewColor(this, ThemeAttrs.list_item_code_background))
        setTextColor(resolveViewColor(this, ThemeAttrs.list_item_code_text_color))
        setBackground(backgroundHelper.buildDrawable())
        // Clickable and focusable, but not focusable in touch mode, so a tap runs the click at
        // once instead of only taking focus first.
        setClickable(true)
        setFocusable(true)
        setFocusableInTouchMode(false)
    }

    override fun setCornersMode(cornersMode: Int) {
        backgroundHelper.setCornersMode(cornersMode)
    }

    /**
     * Puts the language tag on the opening fence so the plugin can choose a grammar. For example,
     * code "int x;" with language "c" becomes "```c\nint x;\n```".
     */
    fun setCode(code: String, language: String) {
        markwon.setMarkdown(this, "```$language\n$code\n```")
    }
}
