package app.ui.layout

import android.app.Activity
import android.os.Build
import app.repository.AccountRepository
import app.repository.DeviceStateCache
import app.util.DeviceUtils
import cc.zenbefen.theme.input.ValidatedTextInput
import com.zenbefen.android.App

fun Activity.getZenbefenApp() = application as App

/**
 * This casts the application to App, which throws ClassCastException if the activity runs under
 * any other Application class.
 */
fun Activity.getAccountRepository(): AccountRepository {
    return getZenbefenApp().accountRepository
}

fun Activity.getDashboardRepository(): DeviceStateCache {
    return getZenbefenApp().dashboardRepository
}

/**
 * Determines if the activity is in multi-window mode
 */
fun isInMultiWindow(activity: Activity?): Boolean {
    // Multi-window mode exists only from API 24 (N). Older devices and a null activity always
    // report false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null) {
        activity.isInMultiWindowMode
    } else {
        false
    }
}

/** Whether this activity is in multi-window mode. */
@JvmName("isActivityInMultiWindow")
fun Activity.isInMultiWindow(): Boolean = isInMultiWindow(this)

/** Whether this activity (none: false) is in multi-window mode. */
val Activity?.isInMultiWindow: Boolean
    @JvmName("activityInMultiWindow") get() = isInMultiWindow(this)

/**
 * Shows a keyboard for a particular input
 */
fun Activity.showKeyboard(input: ValidatedTextInput?) {
    // A null input is ignored and no keyboard is shown.
    input?.let {
        DeviceUtils.showKeyboard(input.editText, window)
    }
}

/**
 * Hides keyboard for a particular input
 */
fun Activity.hideKeyboard(input: ValidatedTextInput?) {
    input?.let {
        DeviceUtils.hideKeyboardForView(this, input.editText)
    }
}
