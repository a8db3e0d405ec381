/*
 * A list row that pairs a check box with a title, an optional subtitle and an optional end icon,
 * and acts as Checkable itself by handing its checked state to the inner check box. initViews
 * inflates the binding and builds the title and subtitle stylers, so every setter that uses them
 * needs it to have run first. A click on the row toggles the box and reports the new state to the
 * stored listener before normal click handling runs. A custom check drawable is tracked by
 * resource id, so repeated requests are skipped and the default comes back on detach.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CompoundButton
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import app.ui.binding5.CheckBoxIconTextBinding
import app.resources5.DrawableIds
import app.resources5.ThemeAttrs

class ZenbefenListItemCheckLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: CheckBoxIconTextBinding

    /**
     * -1 means the default check drawable is showing; setCustomCheckButtonResId and
     * onDetachedFromWindow both compare against it.
     */
    private var checkButtonResId = -1

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.primary
    )

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        val layoutInflater = LayoutInflater.from(context)
        // The binding inflates into this view and must exist before the stylers below, which wrap
        // its text views.
        binding = CheckBoxIconTextBinding.inflate(layoutInflater, this)

        titleHelper = TitleStyler(binding.value)
        subtitleHelper = SubtitleStyler(binding.text)
    }

    fun setTitle(sequence: CharSequence?) {
        binding.value.text = sequence
    }

    fun setTitle(resId: Int) {
        binding.value.setText(resId)
    }

    fun setTitleMode(titleMode: Int) {
        titleHelper.setMode(titleMode)
    }

    fun setSubtitle(text: CharSequence?) {
        binding.text.text = text
        // A null or empty subtitle hides the view so it takes no space in the row.
        binding.text.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setSubtitle(resId: Int) {
        binding.text.setText(resId)
        // The resource overload always shows the subtitle, even when the string it loads is empty.
        binding.text.visibility = VISIBLE
    }

    fun setSubtitleMode(subtitleMode: Int) {
        subtitleHelper.setMode(subtitleMode)
    }

    fun setCustomCheckButtonResId(resId: Int) {
        // Asking again for the drawable already shown does nothing.
        if (resId == checkButtonResId) return

        if (resId == -1) {
            binding.checkBox.setButtonDrawable(DrawableIds.defaultCheckButton)
        } else {
            binding.checkBox.setButtonDrawable(resId)
        }
        checkButtonResId = resId
    }

    fun setEndIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            binding.icon.visibility = GONE
        } else {
            binding.icon.text = icon
            binding.icon.visibility = VISIBLE
        }
    }

    fun setEndIconColor(color: Int) {
        binding.icon.setColor(color)
    }

    /**
     * Only toggle() calls this listener; setChecked changes the box without notifying it.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    //================================ Checkable ================================
    override fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.checkBox.isChecked = checked
    }

    override fun toggle() {
        binding.checkBox.toggle()
        // The listener gets the state after the toggle, so clicking an unchecked row passes true.
        checkedChangeListener?.onCheckedChanged(binding.checkBox, isChecked)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Restore the default check drawable when a custom one was set
        if (checkButtonResId != -1) {
            // The id is reset first so that a later request for the same custom id is applied
            // again instead of being skipped.
            checkButtonResId = -1
            binding.checkBox.setButtonDrawable(DrawableIds.defaultCheckButton)
        }
    }

    override fun performClick(): Boolean {
        // The toggle happens before super.performClick, so a click listener on the row already
        // sees the new checked state.
        toggle()
        return super.performClick()
    }

    fun setStartPadding(startPadding: Int) {
        // The check box's parent must give it MarginLayoutParams, or this cast throws; reassigning
        // the params applies the new start margin.
        binding.checkBox.layoutParams = (binding.checkBox.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMarginStart(startPadding)
        }
    }
}
