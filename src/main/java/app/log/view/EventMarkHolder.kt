package app.log.view

import android.view.View

/**
 * Holder supplying the event mark view.
 */
interface EventMarkHolder {

    /**
     * Colored indicator view that callers can reach without knowing the concrete holder type.
     */
    val eventMark: View

}
