package app.view.ext

import com.zenbefen.android.R

/** What a view keeps as its holder (`View.setHolder`), under the tag [ViewTags.holder]. */
interface ViewTagHolder

/** The tag keys of views. */
object ViewTags {
    @JvmField
    val holder = R.id.viewTagHolder
}
