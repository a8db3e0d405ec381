/*
 * Shows a checkable list row with a title, an optional subtitle and a color swatch that is visible
 * only while the row is checked. initViews inflates the binding, attaches the title and subtitle
 * stylers, enlarges the swatch's touch area and routes its clicks to performClick, so tapping the
 * swatch behaves like tapping the row. The check state lives in binding.radioButton. toggle
 * changes it and notifies the stored listener, while setChecked changes it silently.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.annotation.StringRes
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.expandTouchArea
import app.ui.binding5.ListItemRadioButtonColorBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemRadioColorLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: ListItemRadioButtonColorBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val inflater = LayoutInflater.from(context)
        binding = ListItemRadioButtonColorBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)

        binding.color.expandTouchArea()
        binding.color.setOnClickListener { performClick() }
    }

    override fun isChecked(): Boolean {
        return binding.radioButton.isChecked
    }

    /**
     * An unchecked row becomes checked through toggle, and the click counts as handled without
     * calling super.performClick. A checked row falls through to super.performClick.
     */
    override fun performClick(): Boolean {
        return when {
            !isChecked -> {
                toggle()
                true
            }
            else -> super.performClick()
        }
    }

    override fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked =  checked
        // INVISIBLE keeps the swatch's space, so the row layout does not shift when the check
        // state changes.
        binding.color.visibility = if (checked) View.VISIBLE else View.INVISIBLE
    }

    fun setColor(color: Int) {
        binding.color.setColor(color)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun setSubtitle(@StringRes resId: Int) {
        binding.subtitle.setText(resId)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSubtitle(title: CharSequence?) {
        binding.subtitle.text = title
        // Null or empty text collapses the subtitle with GONE.
        binding.subtitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    override fun toggle() {
        binding.radioButton.toggle()
        // The listener gets the radio button and the state read after toggling, so it sees the new
        // value; the swatch visibility is updated only after the listener returns.
        checkedChangeListener?.onCheckedChanged(binding.radioButton, isChecked)
        binding.color.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }

}
