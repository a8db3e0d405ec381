/*
 * Android InputFilter run on each edit. It returns null when the inserted range has no uppercase
 * letter or space, which keeps the input unchanged; otherwise it returns a converted copy of the
 * range.
 */
package app.validation

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.util.Locale

// Lowercases the input and replaces spaces with underscores.
class LowerSnakeCaseFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The first uppercase letter or space found triggers conversion of the whole source range,
        // so 'My Tag' becomes 'my_tag'.
        for (index in start until end) {
            val char = source[index]
            if (Character.isUpperCase(char) || char == ' ') {
                val arr = CharArray(end - start)
                TextUtils.getChars(source, start, end, arr, 0)

                val replaceSpacesWithUnderscore = String(arr).replace(' ', '_')

                // A fixed locale gives the same lowercase result on every device, whatever the
                // default locale is.
                val result: CharSequence = replaceSpacesWithUnderscore.lowercase(Locale.ENGLISH)
                // Spans from the source range are copied so that styling survives.
                return if (source is Spanned) {
                    SpannableString(result).also {
                        TextUtils.copySpansFrom(source, start, end, null, it, 0)
                    }
                } else result
            }
        }
        // Return null, meaning no changes to the character sequence
        return null
    }
}
