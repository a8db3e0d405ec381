package app

import android.app.Activity
import com.zenbefen.android.App

/**
 * The app's Application, which holds the shared repositories and trackers.
 */
val Activity.zenbefenApp: App
    get() = application as App
