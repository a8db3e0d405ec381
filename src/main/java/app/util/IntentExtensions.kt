package app.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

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

/**
 * The Parcelable argument of the given class, or null when it is missing or of another class.
 */
fun <T : Parcelable> Bundle.getBundleParcelable(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        val value: Parcelable? = getParcelable(key)
        if (clazz.isInstance(value)) clazz.cast(value) else null
    }
}

/**
 * The Serializable argument of the given class, or null when it is missing or of another class.
 */
fun <T : Serializable> Bundle.getBundleSerializable(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        val value: Serializable? = getSerializable(key)
        if (clazz.isInstance(value)) clazz.cast(value) else null
    }
}
