/*
 * Looks up a Hilt entry point of the given class through the application context.
 */
package app.entrypoint

import android.content.Context
import dagger.hilt.EntryPoints as HiltEntryPoints

object EntryPoints {
    @JvmStatic
    fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        return HiltEntryPoints.get(context.applicationContext, entryPoint)
    }
}
