package contentalert

import com.zenbefen.android.model.core.device.ContentEvent
import java.io.Serializable

/**
 * What the content alerts list shows: kept in the view model's saved state, so each state is
 * Serializable.
 */
sealed class ContentAlertState : Serializable

/**
 * Events loaded so far; isLastPage is true once the server sent a page shorter than asked.
 */
class LoadedState(val events: Array<ContentEvent>, val isLastPage: Boolean) : ContentAlertState()

/**
 * The first page came back empty.
 */
object LoadingState : ContentAlertState() {
    private fun readResolve(): Any = LoadingState
}

/**
 * The server refused the request.
 */
class ErrorState(val message: String?) : ContentAlertState()

/**
 * Nothing asked yet, or a refresh is on its way.
 */
object NoContentState : ContentAlertState() {
    private fun readResolve(): Any = NoContentState
}
