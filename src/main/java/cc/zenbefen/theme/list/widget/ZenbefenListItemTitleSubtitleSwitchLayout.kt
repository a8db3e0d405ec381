/*
 * Builds a list row with a title, a subtitle and a switch, and exposes the switch's checked state
 * through Checkable so the whole row can be checked or toggled. The switch's own listener forwards
 * changes to one optional outer listener, gated by listenerEnabled, and setChecked clears that
 * flag around its programmatic update. So setChecked notifies no one. toggle goes through the
 * switch without clearing the flag, so any callback the switch raises reaches the outer listener.
 * initViews must run before any member is used, because the binding and stylers are lateinit.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenSwitch
import cc.zenbefen.theme.material.expandTouchArea
import app.resources5.ThemeAttrs
import app.ui.binding5.ListItemTextSwitchBinding

class ZenbefenListItemTitleSubtitleSwitchLayout : ZenbefenListItemLayout, Checkable {

    private lateinit var binding: ListItemTextSwitchBinding

    // Suppresses listener callbacks while the checked state is set programmatically
    private var listenerEnabled = true

    private lateinit var titleHelper: TitleStyler
    private lateinit var subtitleHelper: SubtitleStyler

    private var checkedChangeListener: ZenbefenSwitch.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    protected override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = ListItemTextSwitchBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.title)
        subtitleHelper = SubtitleStyler(binding.subtitle)

        binding.switchbox.expandTouchArea()

        // This listener is registered once here. Replacing the outer listener later only swaps
        // checkedChangeListener and never registers again on the switch.
        binding.switchbox.setOnCheckedChangeListener { button, isChecked ->
            if (listenerEnabled) {
                checkedChangeListener?.onCheckedChanged(button, isChecked)
            }
        }
    }

    fun setSubtitleWithLinks(subtitle: CharSequence?, linksClickable: Boolean) {
        binding.subtitle.text = subtitle
        binding.subtitle.linksClickable = linksClickable
        // LinkMovementMethod makes link spans in the text respond to taps. With links off, the
        // movement method is cleared so the spans get no tap handling.
        if (linksClickable) {
            binding.subtitle.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.subtitle.movementMethod = null
        }
        binding.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun isChecked() = binding.switchbox.isChecked

    override fun setChecked(checked: Boolean) {
        // The flag is off only during a programmatic set, so other changes reach the listener;
        // an exception from isChecked would leave it off.
        listenerEnabled = false
        binding.switchbox.isChecked = checked
        listenerEnabled = true
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: ZenbefenSwitch.OnCheckedChangeListener?) {
        // Passing null stops forwarding, while the switch keeps the internal listener set in
        // initViews.
        checkedChangeListener = onCheckedChangeListener
    }

    fun setSubtitle(resId: Int) {
        binding.subtitle.setText(resId)
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    fun setTitle(resId: Int) {
        binding.title.setText(resId)
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    override fun toggle() {
        binding.switchbox.toggle()
    }

    fun setTitle(title: CharSequence?) {
        // Leaves visibility unchanged, unlike setSubtitleWithLinks, which hides empty text.
        binding.title.text = title
    }
}
