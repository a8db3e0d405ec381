/*
 * Pairs a ZenbefenListItemBlockLayout with a floating action button named fab inside a
 * CoordinatorLayout inflated once in the constructor. The block receives row clicks, tags and
 * corner modes, and it is exposed as notificationBlock. Taps on fab call onActionClickListener
 * with this layout. actionVisible removes or restores fab together with the block's bottom margin.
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
import app.ui.binding5.FabBlockItemBinding
import app.resources5.DimenIds
import app.resources5.DrawableIds2

class ZenbefenListItemAutomationNotificationActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), CornersModeListener {

    private var binding: FabBlockItemBinding? = null

    /**
     * Receives this layout, not fab, as its argument; a null value leaves taps unhandled.
     */
    var onActionClickListener: ((View) -> Unit)? = null

    private var needsSetup = true
    init {
        initViews(context)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initViews(context: Context) {
        // Runs only on the first call, because needsSetup is cleared afterwards.
        if (needsSetup) {
            val binding = FabBlockItemBinding.inflate(LayoutInflater.from(context), this)
            clipChildren = false
            clipToPadding = false
            this.binding = binding
            val overlay = ContextCompat.getDrawable(context, DrawableIds2.overlayDrawable)
            if (overlay != null) {
                binding.fab.overlay.add(overlay)
                // Each layout of fab resizes the overlay to fab's size: for example, top 4 and
                // bottom 60 give a height of 56.
                binding.fab.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                    overlay.setBounds(0, 0, right - left, bottom - top)
                }
            }
            binding.fab.setOnClickListener {
                onActionClickListener?.invoke(this)
            }
        }
        needsSetup = false
    }

    /**
     * Corner styling is applied to the block, not to this container.
     */
    override fun setCornersMode(cornersMode: Int) {
        binding?.blockLayout?.setCornersMode(cornersMode)
    }

    /**
     * Row clicks are routed to the block; before inflation the call is dropped.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding?.blockLayout?.setOnClickListener(l)
    }

    override fun setTag(tag: Any?) {
        super.setTag(tag)
        // Tags are mirrored onto the block so its click listener can read them.
        binding?.blockLayout?.tag = tag
    }

    override fun setTag(key: Int, tag: Any?) {
        super.setTag(key, tag)
        binding?.blockLayout?.setTag(key, tag)
    }

    /**
     * Only toggles fab while actionVisible is true; INVISIBLE keeps fab's space, unlike the GONE
     * set by actionVisible.
     */
    fun hideAction() {
        if (actionVisible) {
            binding?.fab?.visibility = INVISIBLE
        }
    }

    fun showAction() {
        if (actionVisible) {
            binding?.fab?.visibility = VISIBLE
        }
    }

    /**
     * False sets fab to GONE and the block's bottom margin to 0; true restores fab and the
     * fabBottomMargin pixel offset.
     */
    var actionVisible: Boolean = true
        set(value) {
            field = value
            binding?.fab?.visibility = if (value) VISIBLE else GONE
            binding?.blockLayout?.apply {
                // Throws if the block's params are not MarginLayoutParams; reassigning them
                // applies the new margin.
                val params = layoutParams as MarginLayoutParams
                params.bottomMargin = if (value) {
                    this@ZenbefenListItemAutomationNotificationActionLayout.resources.getDimensionPixelOffset(DimenIds.fabBottomMargin)
                } else {
                    0
                }
                layoutParams = params
            }
        }

    /**
     * Relies on binding being set in the constructor; reading this earlier throws a
     * NullPointerException.
     */
    val notificationBlock: ZenbefenListItemBlockLayout
        get() = binding!!.blockLayout
}
