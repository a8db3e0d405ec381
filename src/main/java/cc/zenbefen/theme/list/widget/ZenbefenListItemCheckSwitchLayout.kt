/*
 * A list row that pairs a checkbox with a switch, and the switch is visible only while the
 * checkbox is checked. The row's Checkable state is the checkbox's own state. Checkbox changes
 * pass through checkedListener, which refreshes the switch's visibility and then calls
 * onCheckedChangeListener. setChecked detaches checkedListener so that setting the state in code
 * triggers no callback, and toggle detaches it and makes the callback itself. Switch changes reach
 * onSwitchChangeListener unless setSwitchChecked lowers switchListenerEnabled while it writes.
 * Almost every member reads binding, which initViews assigns.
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
import app.ui.binding5.ListItemCheckBoxSwitchBinding
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenSwitch
import cc.zenbefen.theme.material.expandTouchArea
import app.resources5.ThemeAttrs

class ZenbefenListItemCheckSwitchLayout : ZenbefenListItemLayout, Checkable {

    /**
     * Assigned in initViews, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListItemCheckBoxSwitchBinding

    private lateinit var subtitleHelper: SubtitleStyler
    private lateinit var titleHelper: TitleStyler

    // Switch changes are forwarded, except while setSwitchChecked runs
    private var switchListenerEnabled = true

    /**
     * Called when the user taps the checkbox and once for each toggle, but never for setChecked.
     */
    var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    var onSwitchChangeListener: ZenbefenSwitch.OnCheckedChangeListener? = null

    /**
     * The only listener kept on the checkbox, so the switch's visibility follows every change the
     * user makes to the checkbox.
     */
    private val checkedListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            updateSwitchVisibility()
            onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
        }

    constructor(context: Context) : super(context, null, ThemeAttrs.list_item_style)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.list_item_style)

    /**
     * INVISIBLE rather than GONE keeps the switch's space in the layout, so the other views stay
     * in place when the checked state flips.
     */
    private fun updateSwitchVisibility() {
        binding.switchbox.visibility = when (isChecked) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        // Inflates the row's views with this layout as parent, and every later binding access
        // depends on this step.
        binding = ListItemCheckBoxSwitchBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)
        binding.check.expandTouchArea()
        binding.check.setOnCheckedChangeListener(checkedListener)
        binding.switchbox.expandTouchArea()
        // A changed switch reaches onSwitchChangeListener unless setSwitchChecked is setting it.
        binding.switchbox.setOnCheckedChangeListener { button, isChecked ->
            if (switchListenerEnabled) {
                onSwitchChangeListener?.onCheckedChanged(button, isChecked)
            }
        }
    }

    override fun isChecked(): Boolean {
        return binding.check.isChecked
    }

    /**
     * A click on an unchecked row checks it through toggle and returns true without calling super,
     * so no click listener runs. A click on a checked row leaves it checked and takes the normal
     * click path.
     */
    override fun performClick(): Boolean {
        if (!isChecked) {
            toggle()
            return true
        }
        return super.performClick()
    }

    /**
     * Removing checkedListener around the assignment keeps onCheckedChangeListener silent, so the
     * switch's visibility has to be refreshed by hand afterwards.
     */
    override fun setChecked(checked: Boolean) {
        binding.check.setOnCheckedChangeListener(null)
        binding.check.isChecked = checked
        binding.check.setOnCheckedChangeListener(checkedListener)
        updateSwitchVisibility()
    }

    /**
     * This overload always shows the subtitle. The CharSequence overload hides it when the text is
     * empty.
     */
    fun setSubtitle(@StringRes titleId: Int) {
        binding.subtitle.setText(titleId)
        binding.subtitle.visibility = View.VISIBLE
    }

    /**
     * Null or empty text sets the subtitle to GONE, which gives its space back to the layout.
     */
    fun setSubtitle(title: CharSequence?) {
        binding.subtitle.text = title
        if (TextUtils.isEmpty(title)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    /**
     * Only the forwarding to onSwitchChangeListener is suppressed here, and the switch still
     * changes its shown state.
     */
    fun setSwitchChecked(checked: Boolean) {
        switchListenerEnabled = false
        binding.switchbox.setChecked(checked)
        switchListenerEnabled = true
    }

    fun setTitle(@StringRes titleId: Int) {
        binding.title.setText(titleId)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * Flips the checkbox with the listener removed, then notifies exactly once with the new state.
     * For example, unchecked becomes checked and the callback receives true.
     */
    override fun toggle() {
        binding.check.setOnCheckedChangeListener(null)
        binding.check.toggle()
        binding.check.setOnCheckedChangeListener(checkedListener)
        onCheckedChangeListener?.onCheckedChanged(binding.check, isChecked)
        updateSwitchVisibility()
    }
}
