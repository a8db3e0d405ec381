package app.entrypoint

import android.content.Context
import component.ComponentHolder
import lookup.EntryPointLookup

object EntryPoints {
    @JvmStatic
    fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        // Always resolves from the application context, so an Activity and a Service give one
        // lookup.
        return EntryPointLookup.get(ComponentHolder.from(context.applicationContext), entryPoint)
    }
}
