/*
 * A list row with a title, a subtitle, an icon and a round color button; the icon and the button
 * each report clicks to their own listener. initViews inflates the binding, wires the two click
 * handlers and attaches the stylers. The binding names are crossed: setTitle writes subtitleText
 * and setSubtitle writes titleText. The stylers follow the same pairing, so each mode setter
 * styles the text that its matching setter fills.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding5.ListItemColorCircleButtonBinding
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleSubtitleIconColorLayout : ZenbefenListItemLayout {

    private lateinit var binding: ListItemColorCircleButtonBinding

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    /**
     * Both listeners are read when a click happens, so they can be set at any point after
     * initViews. While a listener is null, its clicks are ignored.
     */
    var onIconClickListener: OnClickListener? = null
    var onColorClickListener: OnClickListener? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = ListItemColorCircleButtonBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.subtitleText)
        subtitleHelper = SubtitleStyler(binding.titleText)

        // Clicks are reported with this layout as the source view
        binding.icon.setOnClickListener{
            onIconClickListener?.onClick(this)
        }
        binding.button.setOnClickListener{
            onColorClickListener?.onClick(this)
        }
    }

    /**
     * Unlike the CharSequence overload, the resource overloads leave visibility as it is. A title
     * hidden by empty text stays hidden until non-empty text arrives through the CharSequence
     * setter.
     */
    fun setTitle(resId: Int) {
        binding.subtitleText.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.subtitleText.text = text
        binding.subtitleText.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setSubtitle(resId: Int) {
        binding.titleText.setText(resId)
    }

    fun setSubtitle(subtitle: CharSequence?) {
        binding.titleText.text = subtitle
        binding.titleText.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    /**
     * Assigns the button's color property only. The icon and the text views are not touched.
     */
    fun setColor(color: Int) {
        binding.button.color = color
    }

    fun setIcon(icon: String?) {
        binding.icon.setIcon(icon)
    }
}
