/*
 * Picks string resource IDs by the default locale's layout direction, so start, end and separator
 * strings suit left-to-right or right-to-left text.
 */
package cc.zenbefen.theme.list

import android.text.TextUtils
import android.view.View
import app.resources5.StringIds
import java.util.Locale

internal fun getStartResId() = if (isLtr()) StringIds.startLtr else StringIds.startRtl
/**
 * End reuses the opposite direction's start string.
 */
internal fun getEndResId() = if (isLtr()) StringIds.startRtl else StringIds.startLtr
internal fun getSeparatorResId() = if (isLtr()) StringIds.separatorLtr else StringIds.separatorRtl
internal fun getPlaceholderResId(textIndicator: CharSequence?) =
    when {
        textIndicator.isNullOrEmpty() -> StringIds.placeholder
        else -> getStartResId()
    }

internal fun isLtr() = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_RTL
