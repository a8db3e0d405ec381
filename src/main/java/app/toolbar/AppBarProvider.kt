package app.toolbar

/**
 * Provides the AppBarListener.
 */
interface AppBarProvider {
    /**
     * May be null when no listener is available; callers have to handle the absence.
     */
    val appBarListener: AppBarListener?
}
