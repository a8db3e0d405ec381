/*
 * Previews a tile template inside a constraint frame. The tile view is created lazily the first
 * time the view model's preview template has this fragment's tileMode, and it is rebound on every
 * later matching emission. A layout-change listener on the root recomputes a text size for a
 * two-column span and stores it in a ColumnSpanState, which the tile also holds as its
 * tileFontSizeCache. Views and helpers are built in onCreateView, the observer is attached in
 * onViewCreated, and onDestroyView detaches and clears everything so a recreated view starts
 * fresh.
 */
package app.ui.tiles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding4.ConstraintFrameBinding
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import cc.zenbefen.dashboard.views.weltera.ColumnSpanState
import cc.zenbefen.dashboard.views.weltera.TileTextSizer
import cc.zenbefen.dashboard.views.weltera.tile.ObnoRenView
import cc.zenbefen.theme.material.dpToPx
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

abstract class BaseTemplatePreviewFragment<T : TileTemplate, TL : ObnoRenView>(val tileMode: TileMode) :
    Fragment() {

    protected val viewModel: TileTemplateConstructorViewModel by activityViewModels()

    private var binding: ConstraintFrameBinding? = null
    private var tileLayout: TL? = null
    private var fontSizeCache: ColumnSpanState? = null
    private var sizeCalculator: TileTextSizer? = null
    /**
     * Lazy, so the add in onCreateView and the remove in onDestroyView use the same listener
     * instance, which removeOnLayoutChangeListener needs in order to find it.
     */
    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        View.OnLayoutChangeListener { view: View, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            sizeCalculator?.let {
                // The size is measured from the root view for span 2 and stored truncated by
                // toInt, so 13.7 becomes 13.
                val textSize = it.calculateTextSize(view, 2)
                fontSizeCache?.setColumns(2, textSize.toInt())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun getTemplate(): T? {
        val template = viewModel.getTemplatePreview().value
        // The cast runs only when the modes match. A missing preview or a template of another mode
        // yields null.
        return if (template?.mode == tileMode) {
            template as T
        } else null
    }

    protected fun requireTileLayout(): TL {
        // Throws before the first matching template has created the tile, and after onDestroyView.
        return tileLayout!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ConstraintFrameBinding.inflate(inflater, container, false)
        this.binding = binding

        fontSizeCache = ColumnSpanState()
        sizeCalculator =
            TileTextSizer(inflater.context, dpToPx(8))
        binding.root.addOnLayoutChangeListener(layoutChangeListener)

        // In full-width modes the frame gets 8dp start and end padding, keeps its vertical
        // padding, and takes 100% of the constraint width.
        if (tileMode.isFullWidth) {
            val frameLayout = binding.frameLayout
            frameLayout.setPaddingRelative(
                dpToPx(8),
                frameLayout.paddingTop,
                dpToPx(8),
                frameLayout.paddingBottom
            )
            val lp: ConstraintLayout.LayoutParams =
                frameLayout.layoutParams as ConstraintLayout.LayoutParams
            lp.matchConstraintPercentWidth = 1.0f
            frameLayout.layoutParams = lp
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed while the binding still reaches the root view.
        binding?.root?.removeOnLayoutChangeListener(layoutChangeListener)
        binding = null

        // The subclass unbinds first. Then the tile drops its reference to the cache, which is
        // discarded below.
        tileLayout?.let {
            unbindTileLayout(it)
            it.tileFontSizeCache = null
        }
        tileLayout = null
        fontSizeCache = null
        sizeCalculator = null
    }

    open fun unbindTileLayout(tileLayout: TL) {

    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getTemplatePreview()
            .observe(viewLifecycleOwner, { obnoRenTemplate: TileTemplate ->
                if (tileMode == obnoRenTemplate.mode) {
                    // lazy tile creation
                    if (tileLayout == null) {
                        // With no binding, nothing is created, tileLayout stays null, and the bind
                        // below is skipped.
                        binding?.let {
                            val frameLayout = it.frameLayout
                            val context = frameLayout.context
                            val createdLayout = createTileLayout(context, frameLayout)
                            // The tile shares the ColumnSpanState that the root's layout listener
                            // fills.
                            createdLayout.tileFontSizeCache = fontSizeCache
                            tileLayout = createdLayout

                            frameLayout.addView(
                                createdLayout,
                                FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                    }
                    // This runs on every matching emission, so template changes reach an existing
                    // tile.
                    tileLayout?.let { bindTile(it, obnoRenTemplate as T) }
                }
            })
    }

    abstract fun createTileLayout(context: Context, parent: FrameLayout): TL

    open fun bindTile(tileLayout: TL, template: T) {
        // The default binding resets the tile to enabled with status 0 and sets its title from the
        // template.
        tileLayout.isEnabled = true
        tileLayout.disabled = false
        tileLayout.setStatus(0)
        tileLayout.setTitle(template)
    }

    companion object
}
