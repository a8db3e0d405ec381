package app.zenbefen.slider

import android.content.Context
import android.util.TypedValue
import com.zenbefen.android.R

/**
 * The theme of the app's dialog windows: the alertDialogTheme of the context's theme, or the
 * app's own dialog theme when the context's theme has none.
 */
object DialogStyles {

    @JvmStatic
    fun getDialogStyle(context: Context): Int {
        val value = TypedValue()
        if (context.theme.resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, value, true) &&
            value.resourceId != 0
        ) {
            return value.resourceId
        }
        return R.style.Theme_Zenbefen_Dialog
    }

    @JvmStatic
    fun dialogStyle(context: Context): Int = getDialogStyle(context)

    @JvmStatic
    fun getDialogTheme(context: Context): Int = getDialogStyle(context)
}
