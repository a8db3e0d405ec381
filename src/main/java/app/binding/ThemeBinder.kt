package app.binding

import android.content.Context

/**
 * Applies a theme to a context and reports to the location-enable callback.
 */
interface ThemeBinder {

    fun bind(context: Context, locationEnableCallback: LocationEnableCallback)
}
