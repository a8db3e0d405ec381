/*
 * Wraps a text block (waitBlock) and a floating action button, both inflated from
 * FabTextItemBinding straight into this CoordinatorLayout, and passes text, icon, mode, tag and
 * click-listener calls on to the block. The button gets a play-circle drawable on its overlay and
 * reports clicks through onActionClickListener. setActionVisible sets the button's visibility to
 * GONE or VISIBLE and records the choice. hideAction and showAction switch between INVISIBLE and
 * VISIBLE only while that recorded choice is true. Each forwarding call goes through the nullable
 * binding, so it does nothing until setup has inflated it.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable
import app.ui.binding5.FabTextItemBinding
import app.resources5.DrawableIds

class ZenbefenListItemAutomationWaitActionLayout : CoordinatorLayout {

    var onActionClickListener: ((view: View) -> Unit)? = null

    private var binding: FabTextItemBinding? = null
    /**
     * Makes setup inflate only once per instance. It is cleared at the end of the first call.
     */
    private var initPending: Boolean = true
        private set

    private var actionVisible: Boolean = true

    fun setActionVisible(visible: Boolean) {
        actionVisible = visible
        binding?.fab?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    @SuppressLint("CustomViewStyleable")
    private fun setup(context: Context) {
        if (initPending) {
            val binding = FabTextItemBinding.inflate(LayoutInflater.from(context), this)

            clipChildren = false
            clipToPadding = false

            this.binding = binding

            binding.waitBlock.setCornersMode(4)

            // The overlay draws on top of the button's own content. If the resource resolves to
            // null, the button is left without it.
            ContextCompat.getDrawable(context, DrawableIds.ic_play_circle_fill)?.let { drawable ->
                binding.fab.overlay.add(drawable)
                // Keep the overlay drawable sized to the button
                binding.fab.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                    drawable.setBounds(0, 0, right - left, bottom - top)
                }
            }

            binding.fab.setOnClickListener {
                // The layout is passed instead of the button, so listeners see this view as the
                // source of the click.
                onActionClickListener?.invoke(this)
            }
        }
        initPending = false
    }

    fun hideAction() {
        if (actionVisible) {
            // INVISIBLE keeps the button's space in the layout, unlike the GONE that
            // setActionVisible(false) uses. After that call, hideAction and showAction leave the
            // button hidden.
            binding?.fab?.visibility = View.INVISIBLE
        }
    }

    fun showAction() {
        if (actionVisible) {
            binding?.fab?.visibility = View.VISIBLE
        }
    }

    fun setEndIcon(icon: String?) {
        binding?.waitBlock?.setEndIcon(icon)
    }

    fun setEndIconColor(color: Int) {
        val c = ThemeColors.resolveColorByIndex(this, color)

        binding?.run {
            waitBlock.setEndIconColorStateList(ColorStateList.valueOf(c))
            // Index 2 of compoundDrawablesRelative is the end slot. Besides the tint list, an
            // IconFontDrawable already in that slot gets the resolved color set on it directly.
            val drawable = waitBlock.compoundDrawablesRelative[2]
            if (drawable is IconFontDrawable) {
                drawable.setColor(c)
            }
        }
    }

    fun setMode(mode: Int) {
        binding?.waitBlock?.setMode(mode)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Listeners set on this layout go to the text block, so the layout itself never receives
        // them. The button keeps its own listener from setup.
        binding?.waitBlock?.setOnClickListener(listener)
    }

    fun setStartIcon(icon: String?) {
        binding?.waitBlock?.setStartIcon(icon)
    }

    fun setStartIconColor(color: Int) {
        val c = ThemeColors.resolveColorByIndex(this, color)

        binding?.run {
            waitBlock.setStartIconColorStateList(ColorStateList.valueOf(c))
            // Index 0 is the start slot. It is handled the same way as the end slot in
            // setEndIconColor.
            val drawable = waitBlock.compoundDrawablesRelative[0]
            if (drawable is IconFontDrawable) {
                drawable.setColor(c)
            }
        }
    }

    override fun setTag(key: Int, tag: Any?) {
        super.setTag(key, tag)
        // The tag is copied onto the text block. A listener set through setOnClickListener, which
        // receives the block as its view, can then read the same tag.
        binding?.waitBlock?.setTag(key, tag)
    }

    fun setText(text: CharSequence) {
        binding?.waitBlock?.text = text
    }

    override fun setTag(tag: Any?) {
        super.setTag(tag)
        binding?.waitBlock?.tag = tag
    }
}
