package cc.zenbefen.core.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cc.zenbefen.core.activity.ServiceActivity
import com.zenbefen.android.model.protocol.ServerResponse

/**
 * Registers a fragment's listener for one server response code with its host [ServiceActivity]
 * while the fragment is created, and removes it when the fragment is destroyed.
 */
class ServerListenerCodeLifecycleObserver(
    private val fragment: Fragment,
    private val serverCode: Short,
    private val onServerResponse: (ServerResponse) -> Unit,
) : LifecycleEventObserver {

    private var host: ServiceActivity? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                host = fragment.activity as? ServiceActivity
                host?.addResponseListener(serverCode, onServerResponse)
            }
            Lifecycle.Event.ON_DESTROY -> {
                host?.removeResponseListener(serverCode, onServerResponse)
                host = null
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
}
