package app.binding

import android.content.Context

/**
 * Applies a theme to a context; the location-enable callback may be null.
 */
interface ThemeBinder {

    fun bind(context: Context, locationEnableCallback: LocationEnableCallback?)
}
