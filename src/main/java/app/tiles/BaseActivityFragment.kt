package app.tiles

import android.os.Bundle
import android.view.View
import app.dashboard.DashboardFragment
import app.ui.layout.getDashboardRepository
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.DashBoardType
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The dashboard of one device (its tile): the device comes as "device_id" in the arguments. It
 * holds the fragment's component manager, which its Hilt base asks for the component.
 */
abstract class BaseActivityFragment :
    DashboardFragment(DashBoardType.TILE, null, -1, false), GeneratedComponentManager<Any> {

    private val componentLock = Any()

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /** Fills the @Inject fields; the Hilt base does it once, when the fragment is attached. */
    protected open fun injectOnce() {
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Set before the base setup, which may already load the dashboard.
        targetId = arguments?.getInt("device_id", -1) ?: -1
        super.onViewCreated(view, bundle)
    }

    /** The device's widgets take the grid of its tile template, the grid the editor edits them on. */
    override fun widgetsGridMode(): GridMode =
        GridMode.get(getDashboardRepository().tiles?.getTileTemplateByDeviceId(targetId))
}
