/*
 * A list row that inflates a title text and a toggle group into itself and lets callers fill the
 * toggle buttons and set the title. initViews builds the binding and the title styler, and every
 * other method reads them. Calling any method before initViews throws, because those lateinit
 * fields are still unset. Toggle changes from the inner group are relayed to
 * onButtonCheckedListener.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding5.ToggleBinding2
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import app.resources5.ThemeAttrs

class ZenbefenListItemTitleIconToggleLayout : ZenbefenListItemLayout {

    private lateinit var binding: ToggleBinding2

    private lateinit var titleHelper: TitleStyler

    /**
     * The inner handler reads this at each toggle event and does not capture it at setup, so it
     * can be assigned or replaced at any time after construction; while it is null, toggle events
     * are dropped.
     */
    var onButtonCheckedListener: ZenbefenToggleLayout.OnButtonCheckedListener? = null

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = ToggleBinding2.inflate(inflater, this)

        titleHelper = TitleStyler(binding.text)

        // Forward toggle changes to the listener set on this layout
        binding.toggle.setOnButtonCheckedListener(object :
            ZenbefenToggleLayout.OnButtonCheckedListener {
            override fun onButtonChecked(group: ZenbefenToggleLayout, id: Int, isChecked: Boolean) {
                onButtonCheckedListener?.onButtonChecked(group, id, isChecked)
            }
        })
    }

    fun clearButtons() {
        binding.toggle.clearButtons()
    }

    /**
     * The arrays and the selected id go unchanged to the toggle group's setItemsByResource, so any
     * pairing of items with ids happens there.
     */
    fun setButtons(items: IntArray, ids: IntArray, selectedButtonId: Int) {
        binding.toggle.setItemsByResource(items, ids, selectedButtonId)
    }

    /**
     * The resource overload always shows the title, even if the resource text is empty, unlike the
     * CharSequence overload below.
     */
    fun setTitle(resId: Int) {
        binding.text.setText(resId)
        binding.text.visibility = View.VISIBLE
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * Null or empty text sets GONE, so the title takes no space. Any other text makes the title
     * visible again, even after an earlier hide.
     */
    fun setTitle(title: CharSequence?) {
        binding.text.text = title
        binding.text.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
