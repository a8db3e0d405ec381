package app.repository

import com.zenbefen.android.model.core.tracking.Tour

/**
 * The tracking state: the tour being driven now, null when none (the service tracks location only
 * while there is one).
 */
class Reporter {

    var currentTour: Tour? = null
}
