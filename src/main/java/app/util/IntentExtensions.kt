package app.util

import android.content.Intent
import android.os.Build
import android.os.Parcelable

/**
 * The Parcelable extra of the given class, or null when it is missing or of another class.
 */
fun <T : Parcelable> Intent.getIntentParcelable(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        val value: Parcelable? = getParcelableExtra(key)
        if (clazz.isInstance(value)) clazz.cast(value) else null
    }
}
