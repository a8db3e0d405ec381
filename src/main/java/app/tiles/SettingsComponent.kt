package app.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.viewmodel.ActivityViewModel
import cc.zenbefen.tiles.viewmodel.TileListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.AddTileAction

/**
 * The shell's device tiles tab: shows the tile list (TileListFragment, with its group tabs) in
 * its container, or the empty view with "Add device" while the organization has no devices.
 */
class SettingsComponent : ScreenComponent() {

    private val tileListViewModel by activityViewModels<TileListViewModel>()
    private val menuViewModel by activityViewModels<ActivityViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.tiles_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listContainer = view.requireViewById<View>(R.id.tiles_tab_container)
        val emptyView = view.requireViewById<View>(R.id.tiles_tab_empty)
        val addDevice = view.requireViewById<View>(R.id.tiles_tab_add_device)

        // After recreation the child fragment manager restores the list itself.
        if (childFragmentManager.findFragmentById(R.id.tiles_tab_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.tiles_tab_container, TileListFragment())
                .commit()
        }

        addDevice.setOnClickListener { menuViewModel.postAction(AddTileAction) }

        tileListViewModel.provisionLive.observe(viewLifecycleOwner) {
            addDevice.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // "empty" is the view model's label for no tiles (or none loaded yet).
        tileListViewModel.tileCountLabel.observe(viewLifecycleOwner) {
            val empty = it == "empty"
            emptyView.visibility = if (empty) View.VISIBLE else View.GONE
            listContainer.visibility = if (empty) View.GONE else View.VISIBLE
        }
    }
}
