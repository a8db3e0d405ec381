/*
 * Builds telephone TtsSpans so the text is spoken as a phone number. The text is parsed with no
 * default region, so it needs a leading "+". Parse errors, or a released util, fall back to the
 * text's dial-pad characters.
 */
package app.phone.format

import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.style.TtsSpan

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class TelephoneSpanner(private var phoneUtil: PhoneNumberUtil?) {

    private fun buildTtsSpan(s: String): TtsSpan {
        val parsedCode = runCatching { phoneUtil?.parse(s, null) }.getOrNull()

        val telephoneBuilder = TtsSpan.TelephoneBuilder()
        if (parsedCode != null) {
            if (parsedCode.hasCountryCode()) {
                telephoneBuilder.setCountryCode(parsedCode.countryCode.toString())
            }

            if (telephoneBuilder.setNumberParts(parsedCode.nationalNumber.toString()) == null) {
                telephoneBuilder.setNumberParts(digitsOnly(s))
            }
        } else {
            telephoneBuilder.setNumberParts(digitsOnly(s))
        }
        return telephoneBuilder.build()
    }

    /**
     * Keeps 0-9, * and #, turns other characters into spaces, collapses runs and trims, so "+1
     * (650) 555" gives "1 650 555".
     */
    private fun digitsOnly(s: CharSequence): String {
        val sb = StringBuilder(s.length)
        for (char in s) {
            sb.append(if (PhoneNumberUtils.is12Key(char)) char else ' ')
        }
        return Regex(" +").replace(sb.toString(), " ").trim()
    }

    fun applySpan(s: Spannable, start: Int, end: Int) {
        val subSequence = s.subSequence(start, end)
        val buildTtsSpan = buildTtsSpan(subSequence.toString())
        s.setSpan(buildTtsSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * After this, spans use only the fallback digits.
     */
    fun release() {
        phoneUtil = null
    }
}
