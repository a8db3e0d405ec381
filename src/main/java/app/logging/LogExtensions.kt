package app.logging

/**
 * Short forms of the app's logging for Kotlin code: log and logTrace write to the root logger of
 * the installed delegate (nothing is written while the no-op delegate is installed).
 */
fun log(message: String) {
    LogManager.getDelegate().rootLogger.debug(message)
}

fun logTrace(message: String) {
    LogManager.getDelegate().rootLogger.trace(message)
}

/**
 * Debug logging tagged with the calling object's class.
 */
object Logger {
    fun debug(tag: Any, message: String) {
        LogManager.getDelegate().getLogger(tag.javaClass.simpleName).debug(message)
    }
}
