/*
 * Keeps a phone number field in international form as the user types. afterTextChanged forces a
 * single leading "+", reruns the whole text through the AsYouTypeFormatter while keeping the
 * cursor beside the last typed character, and attaches a telephone TtsSpan via TelephoneSpanner.
 * The before and on change callbacks switch to manual mode when the replaced or inserted range
 * holds any non-separator character, and manual mode skips reformatting until the text is reduced
 * to "+". The formatting flag marks edits made by the watcher itself, since those edits fire these
 * callbacks again.
 */
package app.phone.format

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberFormattingTextWatcher(phoneNumberUtil: PhoneNumberUtil,
                                       private val formatter: AsYouTypeFormatter) : TextWatcher {

    private val spanner = TelephoneSpanner(phoneNumberUtil)

    private var manualEdit = false

    private var formatting = false

    private fun formatChar(c: Char, rememberPosition: Boolean) : String {
        return if (rememberPosition) {
            formatter.inputDigitAndRememberPosition(c)
        } else {
            formatter.inputDigit(c)
        }
    }

    private fun hasNonSeparator(s: CharSequence, start: Int, count: Int): Boolean {
        val end = start + count
        for (i in start until end) {
            if (PhoneNumberUtils.isNonSeparator(s[i])) return true
        }
        return false
    }

    /**
     * Feeds non-separator characters to the formatter one step late, so the character found at
     * cursor - 1 is fed with position tracking. For "+12" with cursor 3, "+" and "1" go in plainly
     * and "2" is remembered. Returns null when the text has no non-separator.
     */
    private fun formatNumber(s: CharSequence, cursor: Int): String? {
        val lastInputCursor = cursor - 1

        formatter.clear()

        var formatted: String? = null
        var lastNonSeparator = 0.toChar()
        var rememberPosition = false

        val length = s.length
        for (i in 0 until length) {
            val c = s[i]
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator != 0.toChar()) {
                    formatted = formatChar(lastNonSeparator, rememberPosition)

                    rememberPosition = false
                }

                lastNonSeparator = c
            }

            if (i == lastInputCursor) {
                rememberPosition = true
            }
        }

        if (lastNonSeparator != 0.toChar()) {
            formatted = formatChar(lastNonSeparator, rememberPosition)
        }

        return formatted
    }

    private fun markManualInput() {
        manualEdit = true
        formatter.clear()
    }

    fun reset() {
        spanner.release()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!formatting && !manualEdit && count > 0 && hasNonSeparator(s, start, count)) {
            markManualInput()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!formatting && !manualEdit && count > 0 && hasNonSeparator(s, start, count)) {
            markManualInput()
        }
    }

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (!formatting && !s.isEmpty()) {
            if (!s.startsWith("+")) {
                formatting = true
                // Strips every "+" and prepends one, so "12+3" becomes "+123", then moves the
                // cursor to the end.
                s.replace(0, s.length, "+" + s.toString().replace("+", ""))

                Selection.setSelection(s, s.length)
                formatting = false
            }

            if (manualEdit) {
                manualEdit = !s.isEmpty() && s.toString() != "+"
                return
            }

            val formatted = formatNumber(s, Selection.getSelectionEnd(s))

            if (formatted != null) {
                val rememberedPos = formatter.rememberedPosition

                formatting = true
                s.replace(0, s.length, formatted)
                // The remembered cursor is applied only if the Editable kept the formatted text
                // unchanged.
                if (formatted == s.toString()) {
                    Selection.setSelection(s, rememberedPos)
                }

                formatting = false
            }

            spanner.applySpan(s, 0, s.length)
        }
    }
}
