/*
 * Adds edit and delete toolbar actions to the device screen. newInstance stores the device id
 * under the argument key that getDeviceId reads. Delete opens a dialog whose callback leaves the
 * screen. Edit refreshes the constructor cache and starts the editor through editLauncher. When
 * the editor returns, result code 2 leaves the screen; any other code refreshes the tile cache and
 * replaces the child fragment. The edit item's visibility follows the shared view model, and a
 * share notification for this device that is no longer shared also leaves the screen.
 */
package app.tiles

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.dialogs.DeleteTileDialog
import app.di.ComponentManager
import app.ui.layout.getZenbefenApp
import app.ui.layout.navigateBack
import app.ui.layout.addServerListener
import cc.zenbefen.tiles.viewmodel.TileListViewModel
import com.zenbefen.android.model.protocol.response.device.DeleteShareNotificationResponse
import javax.inject.Inject
import com.zenbefen.android.R

internal open class DialogComponent : ObnoRenSelectFragment() {

    companion object {

        fun newInstance(deviceId: Int): DialogComponent {
            return DialogComponent().apply {
                arguments = bundleOf("device_id" to deviceId)
            }
        }

    }

    @Inject
    lateinit var intentProvider: ComponentManager

    private val viewModel: TileListViewModel by activityViewModels()
    /**
     * Created and registered while the fragment is being constructed, so it is ready before any
     * menu click.
     */
    private val deleteDialog = DeleteTileDialog { navigateBack() }.apply { register(this@DialogComponent) }

    /**
     * registerForActivityResult must be called before the fragment is created, which a field
     * initializer satisfies.
     */
    private val editLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 2) {
            navigateBack()
        } else {
            // If the tile is not found, the cache and the child fragment stay unchanged.
            val tile = viewModel.findTileByDeviceId(getDeviceId()) ?: return@registerForActivityResult
            getZenbefenApp().cache.refreshTileCache(tile)
            // Replaces the child so it is rebuilt from the refreshed cache.
            showChildFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().toolbar.apply {
            inflateMenu(R.menu.tile_editor)

            setMenuItemIcon(R.id.action_edit, R.string.icon_edit)
            setMenuItemIcon(R.id.action_delete, R.string.icon_delete)

            setOnMenuItemClickListener { onClick(it) }
        }

        // The view model is activity-scoped, so availability is shared with other fragments of the
        // same activity.
        viewModel.availabilityLive.observe(viewLifecycleOwner) {
            getBinding().toolbar.menu.findItem(R.id.action_edit).isVisible = it
        }

        addServerListener(185) {
            if (it is DeleteShareNotificationResponse && it.isShared.not() && it.deviceId == getDeviceId()) {
                // leave the screen once this device is no longer shared
                navigateBack()
            }
        }
    }

    private fun openEditor() {
        val tile = viewModel.findTileByDeviceId(getDeviceId()) ?: return
        getZenbefenApp().cache.refreshConstructorCache(tile)
        val intent = intentProvider.createTileWidgetListIntent(requireContext(), tile.templateId)

        // A null intent launches nothing.
        intent?.let {
            editLauncher.launch(it)
        }
    }

    /**
     * Returns true for the two handled items; for any other item it returns false, leaving the
     * click unconsumed.
     */
    private fun onClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_delete -> {
                deleteDialog.launch(getDeviceId())
                return true
            }

            R.id.action_edit -> {
                openEditor()
                return true
            }
        }

        return false
    }

}
