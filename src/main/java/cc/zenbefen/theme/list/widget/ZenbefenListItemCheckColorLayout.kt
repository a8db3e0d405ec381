/*
 * Implements a checkable list row with a title, a subtitle, a check box and a color swatch that is
 * shown only while the row is checked. The Checkable state lives in the bound check box. One inner
 * listener keeps the swatch in sync and forwards user changes to an outer listener. setChecked and
 * toggle detach that inner listener around their own changes, so the outer listener hears only
 * user changes and explicit toggles.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.expandTouchArea
import app.ui.binding5.CheckBoxColorTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemCheckColorLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: CheckBoxColorTextBinding
    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Each user-driven change of the check box passes through here, first syncing the swatch and
     * then forwarding to the outer listener.
     */
    private val innerCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        updateCheckVisibility()
        checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = CheckBoxColorTextBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)

        // Both controls get an enlarged tap target. The swatch forwards its clicks to this row's
        // performClick, so tapping it acts like tapping the row.
        binding.check.apply {
            expandTouchArea()
            setOnCheckedChangeListener(innerCheckedListener)
        }

        binding.color.apply {
            expandTouchArea()
            setOnClickListener {
                this@ZenbefenListItemCheckColorLayout.performClick()
            }
        }
    }

    fun getOnCheckedChangeListener(): CompoundButton.OnCheckedChangeListener? {
        return checkedChangeListener
    }

    override fun isChecked(): Boolean {
        return binding.check.isChecked
    }

    /**
     * A click on an unchecked row checks it and consumes the click without running the normal
     * click handling. Once the row is checked, clicks go to super.performClick and never uncheck
     * it. For example, unchecked then click gives checked with the listener notified, while
     * checked then click runs only the regular click listeners.
     */
    override fun performClick(): Boolean {
        if (!isChecked) {
            toggle()
            return true
        }
        return super.performClick()
    }

    fun setColor(value: Int) {
        binding.color.setColor(value)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    /**
     * The inner listener is removed around the assignment so that programmatic changes do not
     * notify checkedChangeListener. The swatch is then synced by hand.
     */
    override fun setChecked(checked: Boolean) {
        binding.check.setOnCheckedChangeListener(null)

        binding.check.isChecked = checked

        binding.check.setOnCheckedChangeListener(innerCheckedListener)

        updateCheckVisibility()
    }

    fun setSubtitle(resId: Int) {
        // Unlike the CharSequence overload, this one always shows the subtitle, even when the
        // resource is an empty string.
        binding.subtitle.setText(resId)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSubtitle(text: CharSequence?) {
        binding.subtitle.text = text
        if (TextUtils.isEmpty(text)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * Toggles with the inner listener detached, then notifies the outer listener once, explicitly,
     * with the new state, so it is not called twice.
     */
    override fun toggle() {
        binding.check.setOnCheckedChangeListener(null)

        binding.check.toggle()

        binding.check.setOnCheckedChangeListener(innerCheckedListener)

        checkedChangeListener?.onCheckedChanged(binding.check, isChecked)

        updateCheckVisibility()
    }

    /**
     * INVISIBLE rather than GONE keeps the swatch's space, so the row's layout does not shift when
     * the check state changes.
     */
    private fun updateCheckVisibility() {
        binding.color.visibility = if (isChecked) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
