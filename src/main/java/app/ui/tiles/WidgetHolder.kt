/*
 * Shows the tile template's dashboard inside a FrameLayout whose id comes from ContainerId, which
 * is given the saved state in onCreateView and writes to the outgoing state in
 * onSaveInstanceState. onViewCreated puts the dashboard editor's fragment for the view model's
 * current template into that frame, but only on a first creation. After recreation, the child
 * fragment manager brings the dashboard back into the container with the same id.
 */
package app.ui.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dashboard.edit.WidgetFragment
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import com.zenbefen.android.model.core.enums.DashBoardType

/**
 * The tile template's widgets tab: the template's dashboard, as the dashboard editor shows it.
 */
class WidgetHolder : Fragment() {

    private val viewModel: TileTemplateConstructorViewModel by activityViewModels()

    private val containerId = ContainerId("widgets_tab_container_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId.get(savedInstanceState) }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        containerId.save(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The template is read once here and not observed, so if it is not set yet the tab stays
        // empty.
        val template = viewModel.getTemplate().value ?: return
        // With a saved state the dashboard is already restored, and replacing it would throw that
        // restored fragment away for a new one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, WidgetFragment.createDashboard(DashBoardType.TILE, template.id))
                .commit()
        }
    }
}
