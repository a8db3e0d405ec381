/*
 * Closes a nullable Closeable; given an earlier failure, any close failure is added to it as
 * suppressed rather than thrown.
 */
package app.io

import java.io.Closeable

object Closeables {

    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?): Unit = when {
        closeable == null -> {}
        cause == null -> closeable.close()
        else ->
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }

}
