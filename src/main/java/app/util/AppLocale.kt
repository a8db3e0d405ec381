/*
 * Uses the default locale when its language is supported, otherwise falls back to English.
 */
package app.util

import java.util.Locale

private val supportedLanguages = arrayOf("de", "uk")

fun getSupportedLanguages(): Array<String> = supportedLanguages

fun getSupportedLocale(): Locale {
    val current = Locale.getDefault()
    return if (current.language in getSupportedLanguages()) current else Locale.ENGLISH
}
