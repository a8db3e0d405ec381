/*
 * Lets the user pick a set of animation colors for an RGB light widget from a two-column grid.
 * onInitView parses a string-array resource into color sets for ColorAdapter. Picking a set writes
 * it into the widget through colorSelectedListener, and onWidgetLoaded marks the widget's current
 * mode and colors in the adapter. saveAndFinish writes the first data stream's value to the device
 * at once and logs it to analytics before the base save runs. onPostCreate creates the grid span
 * helper, which the configuration and multi-window callbacks then reapply.
 */
package cc.zenbefen.ui.widgets.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.material.setupAppBar
import app.colorpicker.ColorAdapter
import com.zenbefen.android.model.core.datastream.BaseDataStream
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.RgbLightControl
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction
import app.ui.iconpicker.SpacingItemDecoration
import res.LayoutIds
import res.ResArrays
import res.ResIds
import app.ui.layout.GridSpanStrategy
import app.zenbefenApp
import app.ui.layout.isInMultiWindow
import app.util.toBundle

/**
 * Activity for the RGB light control [Widget].
 *
 */
class RgbLightControlActivity : RgbLightControlActivityHiltBase<RgbLightControl>(
    RgbLightControl::class.java,
    LayoutIds.activity_rgb_light_control,
    true,
) {

    private var recyclerView: RecyclerView? = null
    private var adapter: ColorAdapter? = null
    private var layoutHelper: GridSpanStrategy? = null

    override fun onInitView() {
        super.onInitView()

        recyclerView = findViewById(ResIds.recycler_view)
        // Two columns, matching the span count given to GridSpanStrategy in onPostCreate.
        recyclerView?.layoutManager = GridLayoutManager(baseContext, 2)
        val itemDecoration = SpacingItemDecoration(28.dpToPx())
        recyclerView?.addItemDecoration(itemDecoration)

        // Each entry is a ';'-separated list of color strings, so "#FF0000;#00FF00" becomes an
        // IntArray of two colors, one IntArray per entry. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        val colorsArray = resources.getStringArray(ResArrays.rgb_animation_colors)
        var colorSets = emptyArray<IntArray>()
        for (each in colorsArray) {
            val colors = each.split(";".toRegex()).toTypedArray()
            val colorArray = IntArray(colors.size)
            // The array is appended before it is filled; this works because the loop below fills
            // the same reference. Each += copies the outer array.
            colorSets += colorArray
            for (i in colors.indices) {
                colorArray[i] = Color.parseColor(colors[i])
            }
        }

        adapter = ColorAdapter(colorSets)
        adapter!!.setListener(colorSelectedListener)
        recyclerView?.adapter = adapter
    }

    override fun saveAndFinish() {
        // writing and logging the last value
        val dataStream = widget?.getDataStream(0)
        val value = dataStream?.value
        if (value != null) {
            // The write is skipped for an empty pin, but analytics logging below does not depend
            // on this check.
            if (BaseDataStream.isNotEmptyPin(dataStream)) {
                val action = WriteValueAction.obtain(
                    widget!!.targetId,
                    widget!!,
                    dataStream,
                    value,
                )
                action.setImmediate(true)
                sendAction(action)
            }

            widget?.analytics?.let {
                if (it.enabled && !it.title.isNullOrEmpty()) {
                    // When user properties exist, they form the bundle and "value" is added to it;
                    // otherwise the bundle holds only "value".
                    val lastLogMetaFields = zenbefenApp.accountRepository.userProperties
                    val bundle = if (lastLogMetaFields == null) {
                        bundleOf("value" to value)
                    } else {
                        lastLogMetaFields.toBundle().apply { putString("value", value) }
                    }
                    // The title was checked as non-empty just above, so the !! relies on analytics
                    // not changing in between.
                    zenbefenApp.sessionTracker.trackEventWithBundle(widget?.analytics?.title!!, bundle)
                }
            }
        }
        super.saveAndFinish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutHelper?.applyForLifecycle(lifecycle, newConfig, isInMultiWindow())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appBar = requireViewById<ZenbefenMaterialAppBarLayout>(ResIds.app_bar)
        requireViewById<ZenbefenMaterialToolbar>(ResIds.toolbar).apply {
            applyCollapseIcon()
            setNavigationBack()
            setNavigationOnClickListener { onNavigationClick(it) }
        }

        (appBar.parent as View).setupAppBar(
            appBar,
            recyclerView,
        )
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        layoutHelper?.applyForLifecycle(lifecycle, newConfig, isInMultiWindowMode)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // sync grid layout helper
        layoutHelper = GridSpanStrategy(recyclerView!!, 2).also {
            // Applied right away with the current configuration. Configuration changes before this
            // point do nothing, because layoutHelper is still null.
            it.applyForLifecycle(lifecycle, resources.configuration, isInMultiWindow())
        }
    }

    override fun onWidgetLoaded(widget: RgbLightControl) {
        super.onWidgetLoaded(widget)
        adapter?.let {
            // The adapter selects the entry for the widget's animation mode and loads its colors,
            // then the list scrolls to the selected position.
            it.setSelectedColor(widget.animationMode)
            it.updateColors(widget.animationColors)
            recyclerView?.scrollToPosition(it.selectedPosition)
        }
    }

    /**
     * The back arrow calls finish directly, so it skips the write and logging in saveAndFinish.
     */
    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * A pick only changes the widget in memory; it reaches the device when saveAndFinish writes
     * the data stream value.
     */
    private val colorSelectedListener: ColorAdapter.ColorSelectedListener = object : ColorAdapter.ColorSelectedListener {
        override fun onColorSelected(image: IntArray) {
            widget?.setAnimationColors(image)
        }
    }
}
