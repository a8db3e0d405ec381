/*
 * Wraps a ZenbefenListItemBlockLayout and a floating action button in a CoordinatorLayout whose
 * children are inflated once, during construction. Row clicks, tags and corner modes go to the
 * block, which forwardBlock exposes for further setup. Button taps call onActionClickListener with
 * this layout. actionVisible, hideAction and showAction control the button and the block's bottom
 * margin.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import cc.zenbefen.theme.list.CornersModeListener
import app.ui.binding5.FabBlockBinding
import app.resources5.DimenIds
import app.resources5.DrawableIds2

class ZenbefenListItemAutomationForwardActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), CornersModeListener {

    private var binding: FabBlockBinding? = null

    var onActionClickListener: ((View) -> Unit)? = null

    /**
     * Lets the body of initViews run only once; it is cleared after the first call.
     */
    private var needsSetup = true
    init {
        initViews(context)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initViews(context: Context) {
        if (needsSetup) {
            // Inflation attaches the block and button under this layout, with clipping turned off
            // so the button can draw past child and padding bounds.
            val binding = FabBlockBinding.inflate(LayoutInflater.from(context), this)
            clipChildren = false
            clipToPadding = false
            this.binding = binding
            val overlay = ContextCompat.getDrawable(context, DrawableIds2.overlayDrawable)
            if (overlay != null) {
                binding.floatingButton.overlay.add(overlay)
                // Keeps the overlay matching the button's current width and height after every
                // layout pass.
                binding.floatingButton.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                    overlay.setBounds(0, 0, right - left, bottom - top)
                }
            }
            binding.floatingButton.setOnClickListener {
                onActionClickListener?.invoke(this)
            }
        }
        needsSetup = false
    }

    override fun setCornersMode(cornersMode: Int) {
        binding?.blockLayout?.setCornersMode(cornersMode)
    }

    /**
     * Row clicks are routed to the block rather than this container.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding?.blockLayout?.setOnClickListener(l)
    }

    /**
     * Tags are copied onto the block too, so listeners that receive the block can read them.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        binding?.blockLayout?.tag = tag
    }

    override fun setTag(key: Int, tag: Any?) {
        super.setTag(key, tag)
        binding?.blockLayout?.setTag(key, tag)
    }

    /**
     * Does nothing while actionVisible is false, so a button removed that way is not brought back
     * by showAction.
     */
    fun hideAction() {
        if (actionVisible) {
            binding?.floatingButton?.visibility = INVISIBLE
        }
    }

    fun showAction() {
        if (actionVisible) {
            binding?.floatingButton?.visibility = VISIBLE
        }
    }

    /**
     * False hides the button with GONE and sets the block's bottom margin to 0; true restores
     * VISIBLE and the fabBottomMargin pixel offset. The block's layout params must be
     * MarginLayoutParams, or the cast throws.
     */
    var actionVisible: Boolean = true
        set(value) {
            field = value
            binding?.floatingButton?.visibility = if (value) VISIBLE else GONE
            binding?.blockLayout?.apply {
                val params = layoutParams as MarginLayoutParams
                params.bottomMargin = if (value) {
                    this@ZenbefenListItemAutomationForwardActionLayout.resources.getDimensionPixelOffset(DimenIds.fabBottomMargin)
                } else {
                    0
                }
                layoutParams = params
            }
        }

    /**
     * binding is assigned in the constructor, so the non-null assertion fails only if this is read
     * before initViews finishes.
     */
    val forwardBlock: ZenbefenListItemBlockLayout
        get() = binding!!.blockLayout
}
