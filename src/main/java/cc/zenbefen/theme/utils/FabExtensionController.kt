/*
 * Animates a button's width between its minimum width and the width it takes with its label, and
 * blanks the label whenever it is not at full width. Until the first global layout, show, hide,
 * expand and collapse only record requests in showAfterLayout and expanded. The one-shot layout
 * listener then measures expandedWidth and applies those requests. After that, expand and collapse
 * pass a target width to the lazily built d_2, which reads and writes the width through the a and
 * b overrides. Width is only animated while the button is visible.
 */
package cc.zenbefen.theme.utils

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.core.view.updateLayoutParams
import s0.c_2
import s0.d_2

class FabExtensionController(private val button: Button, private val label: Int) : c_2<View>("FabExtensionSpring") {
    /**
     * Starts at -1, but init sets it to the minimum width and the first global layout replaces it
     * with the measured width.
     */
    private var expandedWidth = -1
    private val collapsedWidth: Int

    private var layoutPending = true
    private var showAfterLayout = false
    private var expanded = false

    /**
     * Lazy so it is built after init has set collapsedWidth, which it takes as its starting value.
     */
    private val springLazy by lazy {
        d_2(button, this@FabExtensionController, collapsedWidth.toFloat()).apply {
            // The label comes back only once the spring has settled at the expanded width
            b { _, _, value, _ ->
                if (value == expandedWidth.toFloat()) {
                    button.setText(label)
                } else {
                    button.text = ""
                }
            }
        }
    }

    init {
        // INVISIBLE views still take part in layout, so with the label set, the first pass
        // measures the full labelled width.
        button.visibility = View.INVISIBLE
        collapsedWidth = button.minimumWidth
        expandedWidth = button.minimumWidth
        button.setText(label)

        button.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPending = false
                expandedWidth = button.width
                // Removed at once so that later layouts, including those the width changes cause,
                // cannot overwrite expandedWidth.
                button.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (showAfterLayout) {
                    if (expanded) {
                        show()
                    } else {
                        button.text = ""
                        button.updateLayoutParams { width = collapsedWidth }
                        button.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun a(button: View) = button.width.toFloat()

    override fun b(button: View, value: Float) {
        // The value is truncated, so 143.7 becomes a width of 143.
        button.layoutParams.width = value.toInt()
        button.requestLayout()
        button.invalidate()
    }

    private fun getSpringAnimation() = springLazy

    private fun animateWidth(toExpanded: Boolean) {
        if (button.visibility == View.VISIBLE) {
            // While a layout is still pending, the target is sent from a one-shot layout-change
            // listener instead.
            if (button.isLaidOut && !button.isLayoutRequested) {
                getSpringAnimation().o((if (toExpanded) expandedWidth else {
                    button.text = ""
                    collapsedWidth
                }).toFloat())
            } else {
                button.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                        view.removeOnLayoutChangeListener(this)
                        getSpringAnimation().o((if (toExpanded) expandedWidth else {
                            button.text = ""
                            collapsedWidth
                        }).toFloat())
                    }
                })
            }
        }
    }

    fun show() {
        if (layoutPending) {
            showAfterLayout = true
            expanded = true
            return
        }
        button.setText(label)
        button.updateLayoutParams { width = expandedWidth }
        button.visibility = View.VISIBLE
    }

    fun hide() {
        // Before layout, hide only cancels a pending show and leaves expanded as it was.
        if (layoutPending) {
            showAfterLayout = false
            return
        }
        button.visibility = View.INVISIBLE
    }

    fun expand() {
        if (layoutPending) {
            expanded = true
            return
        }
        animateWidth(true)
    }

    fun collapse() {
        if (layoutPending) {
            expanded = false
            return
        }
        animateWidth(false)
    }
}
