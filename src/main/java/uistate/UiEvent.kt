package uistate

import android.os.Parcelable
import com.zenbefen.android.model.core.device.LogEvent
import kotlinx.parcelize.Parcelize

/**
 * The state of an event list screen (notifications, device timeline), kept in the view model's
 * SavedStateHandle.
 */
sealed class UiEvent : Parcelable

/** Nothing loaded yet (a load has just been asked for). */
@Parcelize
object EmptyState : UiEvent()

/** The server answered with no events. */
@Parcelize
object LoadingState : UiEvent()

/** The first page failed; [message] is the server's text, if any. */
@Parcelize
class ErrorState(val message: String?) : UiEvent()

/** The events loaded so far; [isLastPage] when the server has no more. */
@Parcelize
class ItemsLoaded(val events: Array<LogEvent>, val isLastPage: Boolean) : UiEvent()
