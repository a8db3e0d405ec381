/*
 * Hosts the screen for one data stream of a SuperGraph widget, pairing a settings fragment and a
 * graph preview fragment that both get the stream index from this fragment's arguments. The
 * toolbar action removes that stream from the widget and navigates back. The active flag lets
 * onPause call widgetModel.reset() on every pause except one that follows that removal.
 */
package app.widget.fragment3

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ids.ColorRes
import app.ids.ResourceIds
import app.ui.layout.navigateBack
import app.ui.base.ScreenFragment
import app.theme.resolveViewColor
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.disableTouch
import app.ui.layout.setToolbarBackNavigation
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph

class DataStreamSettingsFragment : ScreenFragment() {

    companion object {
        fun newInstance(index: Int): DataStreamSettingsFragment {
            val fragment = DataStreamSettingsFragment()
            fragment.arguments = bundleOf("index" to index)
            return fragment
        }
    }

    private var active: Boolean = true

    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when no arguments were set;
     * both child fragments then fall back to index 0.
     */
    private fun getStreamIndex(): Int? {
        return arguments?.getInt("index")
    }

    override fun createSettingsFragment(widget: Widget): Fragment {
        return SuperGraphSettingsFragment.newInstance(getStreamIndex() ?: 0)
    }

    override fun createGraphFragment(widget: Widget): Fragment {
        return GraphWidgetFragment.newInstance(getStreamIndex() ?: 0)
    }

    override fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        toolbar.setToolbarBackNavigation(this)
        toolbar.setTitle(ResourceIds.titleDataStream)
    }

    override fun setupActions() {
        // Cleared before the update so that a later onPause skips widgetModel.reset() and the
        // removal is kept.
        active = false
        widgetModel.updateWidget { it: SuperGraph ->
            val streamIndex = getStreamIndex()
            // An index at or past the end of the list leaves the streams untouched, yet the lambda
            // returns true either way.
            if (streamIndex != null && streamIndex < it.dataStreams.size) {
                it.dataStreams.removeAt(streamIndex)
                return@updateWidget true
            }
            return@updateWidget true
        }
        navigateBack()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen any other way publishes the widget, so the list underneath shows the
        // stream's edits.
        if (active) {
            widgetModel.reset()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blocks touches on the root view and paints it with the theme background color.
        view.disableTouch()
        view.setBackgroundColor(view.resolveViewColor(ColorRes.backgroundColor))
    }
}
