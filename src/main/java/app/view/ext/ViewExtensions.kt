package app.view.ext

import android.view.View

/**
 * Stores [holder] as this view's tag
 */
fun View.setHolder(holder: ViewTagHolder?) {
    // A null holder clears the tag under the same key.
    setTag(ViewTags.holder, holder)
}
