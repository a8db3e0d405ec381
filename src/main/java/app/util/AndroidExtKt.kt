/*
 * Null-safe and version-aware extension helpers for Android maps, bundles, intents, sparse arrays,
 * package queries, doubles and times. Several helpers branch on Build.VERSION.SDK_INT so that
 * newer platforms get the typed or flag-object APIs and older ones the legacy calls. Each function
 * stands alone, shares no state and needs no call order.
 */
package app.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.ArrayMap
import android.util.SparseArray
import android.util.SparseIntArray
import com.zenbefen.android.model.additional.Time
import java.io.Serializable
import java.time.LocalTime
import java.util.ArrayList
import kotlin.math.abs

/**
 * Pairs are put in argument order, so a later pair with a duplicate key replaces the earlier
 * value; with no pairs an empty map is returned.
 */
fun <K, V> arrayMapOf(vararg pairs: Pair<K, V>): ArrayMap<K, V> {
    val map = ArrayMap<K, V>()
    if (pairs.isNotEmpty()) {
        for ((k, v) in pairs) {
            map.put(k, v)
        }
    }
    return map
}

fun LocalTime.toTime(): Time = Time.of(this)

fun <T : Parcelable> Bundle.getParcelable(key: String, clazz: Class<T>): T? =
    BundleExtras.getParcelableCompat(this, key, clazz)

fun <T : Parcelable> Bundle.getParcelableArrayList(
    key: String,
    clazz: Class<T>,
): ArrayList<T>? = BundleExtras.getParcelableArrayListCompat(this, key, clazz)

/**
 * From API 33 the typed overload is called; older versions use the untyped call, whose result type
 * is taken from T.
 */
fun <T : Parcelable> Intent.getParcelable(
    key: String,
    clazz: Class<T>,
): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelableExtra(key, clazz)
} else {
    getParcelableExtra(key)
}

fun <T: Serializable> Bundle.getSerializable(key: String, clazz: Class<T>): T? =
    BundleExtras.getSerializableCompat(this, key, clazz)

/**
 * True when at least one activity matches. MATCH_ALL asks for every matching activity, not only
 * default ones: it is passed as a ResolveInfoFlags object from API 33, as an int from API 23, and
 * below API 23 the flags are 0.
 */
fun PackageManager.canResolveIntent(intent: Intent): Boolean {
    val activityResources: List<ResolveInfo> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            queryIntentActivities(intent, PackageManager.MATCH_ALL)
        } else {
            queryIntentActivities(intent, 0)
        }
    return activityResources.isNotEmpty()
}

inline val SparseArray<*>.isSparseArrayNotEmpty: Boolean
    get() = size() != 0

inline val SparseArray<*>?.isSparseArrayNullOrEmpty: Boolean
    get() = this == null || size() == 0

inline val IntArray?.isIntArrayNullOrEmpty: Boolean
    get() = this == null || this.isEmpty()

inline val LongArray?.isLongArrayNullOrEmpty: Boolean
    get() = this == null || this.isEmpty()

/**
 * Compares the fractional part of the absolute value with 1e-5. For example, 3.000001 leaves
 * 0.000001 and counts as whole, while 2.99999 leaves 0.99999 and does not.
 */
fun Double.isWhole() = abs(this) % 1 < 1e-5

/**
 * Finds the index once and removes by index. Returns whether the key was present, and an absent
 * key changes nothing.
 */
fun SparseIntArray.removeKey(key: Int): Boolean {
    val idx = indexOfKey(key)
    return if (idx >= 0) {
        removeAt(idx)
        true
    } else {
        false
    }
}

/**
 * Each entry becomes a string extra under the same key.
 */
fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()
    for ((key, value) in this) {
        bundle.putString(key, value)
    }
    return bundle
}
