/*
 * Resolves a theme attribute to its data value and caches the result by attribute id for the whole
 * process.
 */
package cc.zenbefen.theme.list

import android.content.Context
import android.util.SparseIntArray
import android.util.TypedValue

object ThemeAttrResolver {
    private val cache by lazy { SparseIntArray() }

    fun resolveThemeAttr(context: Context, attr: Int): Int {
        // The cache ignores the context, so the first theme's answer is returned for every later
        // context.
        if (cache.indexOfKey(attr) >= 0) return cache.get(attr)
        val typed = TypedValue()
        val theme = context.theme
        // The Boolean result is ignored, so an unresolved attribute caches the new TypedValue's
        // data, which is 0.
        theme.resolveAttribute(attr, typed, true)
        val resId = typed.data
        cache.put(attr, resId)
        return resId
    }
}
