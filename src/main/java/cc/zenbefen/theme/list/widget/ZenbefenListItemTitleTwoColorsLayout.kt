/*
 * Builds a list row with a title and two circular color buttons, and reports which button was
 * tapped. setColors gives each button a color and an Int tag, and each button's click handler
 * passes that tag to colorClickListener. Until setColors runs, a tap reports nothing because the
 * tag is not an Int.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.list.TitleStyler
import app.ui.binding5.TwoCircleButtonTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleTwoColorsLayout : ZenbefenListItemLayout {

    private lateinit var binding: TwoCircleButtonTextBinding

    /**
     * Receives the tag of the tapped button, for example darkTag when the second button is
     * pressed. The handlers only invoke it with a non-null Int.
     */
    var colorClickListener: ((color: Int?) -> Unit)? = null

    private lateinit var titleHelper: TitleStyler

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = TwoCircleButtonTextBinding.inflate(inflater, this)
        titleHelper = TitleStyler(binding.title)

        binding.firstButton.setOnClickListener {
            val tag = it.tag
            if (tag is Int) {
                colorClickListener?.invoke(tag)
            }
        }

        binding.secondButton.setOnClickListener {
            val tag = it.tag
            if (tag is Int) {
                colorClickListener?.invoke(tag)
            }
        }
    }

    /**
     * The listener receives the tag, not the color, so lightTag and darkTag can be any ids the
     * caller wants reported.
     */
    fun setColors(
        lightColor: Int,
        lightTag: Int,
        darkColor: Int,
        darkTag: Int
    ) {
        binding.firstButton.color = lightColor
        binding.firstButton.tag = lightTag
        binding.secondButton.color = darkColor
        binding.secondButton.tag = darkTag
    }

    fun setTitle(titleResId: Int) {
        binding.title.setText(titleResId)
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }
}
