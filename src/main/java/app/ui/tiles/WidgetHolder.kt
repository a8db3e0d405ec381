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

    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == View.NO_ID) {
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
            if (containerId == View.NO_ID) containerId = View.generateViewId()
        }
        return FrameLayout(inflater.context).apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "widgets_tab_container_id"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val template = viewModel.getTemplate().value ?: return
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, WidgetFragment.createDashboard(DashBoardType.TILE, template.id))
                .commit()
        }
    }
}
