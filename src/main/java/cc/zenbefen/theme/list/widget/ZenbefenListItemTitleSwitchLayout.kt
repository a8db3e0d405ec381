/*
 * Builds a list row with a title and a switch, and the whole row acts as a Checkable whose state
 * is the switch's state. initViews inflates the binding, wraps the title in a TitleStyler and
 * attaches one wrapper listener to the switch. That wrapper forwards each change to the listener
 * set by callers. Every other member reads binding, so calling it before initViews throws for an
 * uninitialized lateinit. A click on the row toggles the switch and notifies the listener, while
 * setChecked changes the state without notifying.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenSwitch
import app.ui.binding5.SwitchTextBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleSwitchLayout : ZenbefenListItemLayout, Checkable {

    /**
     * Listener set by callers, which may be null, in which case switch changes go nowhere. Its
     * name differs by one letter from the wrapper field below.
     */
    private var onCheckedChangeListener: ZenbefenSwitch.OnCheckedChangeListener? = null

    private lateinit var binding: SwitchTextBinding
    /**
     * Fixed wrapper that reads the caller's listener each time it fires, so replacing that
     * listener needs no re-attachment. setChecked removes and restores this same instance.
     */
    private lateinit var onCheckedChangedListener: ZenbefenSwitch.OnCheckedChangeListener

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
        binding = SwitchTextBinding.inflate(inflater, this)

        titleHelper = TitleStyler(binding.title)

        onCheckedChangedListener = object : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, isChecked: Boolean) {
                onCheckedChangeListener?.onCheckedChanged(button, isChecked)
            }
        }
        binding.toggle.setOnCheckedChangeListener(onCheckedChangedListener)
    }

    override fun isChecked(): Boolean {
        return binding.toggle.isChecked
    }

    /**
     * Toggles before calling super.performClick while the wrapper is attached, so a click reaches
     * the caller's listener as well as any click listener.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Detach the listener so a programmatic change does not notify it
        binding.toggle.clearOnCheckedChangeListener()
        binding.toggle.isChecked = checked
        binding.toggle.setOnCheckedChangeListener(onCheckedChangedListener)
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: ZenbefenSwitch.OnCheckedChangeListener?) {
        this.onCheckedChangeListener = onCheckedChangeListener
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

    override fun toggle() {
        binding.toggle.toggle()
    }
}
