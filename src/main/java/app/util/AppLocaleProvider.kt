/*
 * Makes the same choice as getSupportedLocale: the default locale if supported, else English.
 */
package app.util

import java.util.Locale

object AppLocaleProvider {
    fun getAppLocale(): Locale {
        val current = Locale.getDefault()
        return if (current.language in getSupportedLanguages()) current else Locale.ENGLISH
    }
}
