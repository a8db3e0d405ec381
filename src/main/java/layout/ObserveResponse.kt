package layout

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cc.zenbefen.core.activity.ServiceActivity
import com.zenbefen.android.model.protocol.ServerResponse

/**
 * Hands the server's responses of one code to the fragment while its view exists: the listener is
 * added to the hosting ServiceActivity and removed when the view is destroyed. Outside a
 * ServiceActivity nothing is observed.
 */
fun Fragment.observeResponse(responseCode: Short, onServerResponse: (ServerResponse) -> Unit) {
    val host = activity as? ServiceActivity ?: return
    host.addResponseListener(responseCode, onServerResponse)
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            host.removeResponseListener(responseCode, onServerResponse)
        }
    })
}
