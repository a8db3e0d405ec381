package cc.zenbefen.theme.material

import android.os.Build
import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Replaces selected spaces with non-breaking ones so that the last word of a line is not left alone.
 */
class ZenbefenMultiLineTextHelper(private val textView: TextView) {
    /**
     * Views implementing this give the helper a raw text setter, so the helper does not call back
     * into itself.
     */
    interface InnerSetTextTextView {
        fun setRawText(text: CharSequence?, type: TextView.BufferType?)
    }

    fun setText(text: CharSequence?, type: TextView.BufferType) {
        if (textView !is InnerSetTextTextView) {
            textView.setText(text, type)
            return
        }
        if (text == null) {
            textView.setRawText(text, type)
            return
        }
        // On API 29+, isSingleLine is readable and also counts toward multi-line detection.
        var multiLine: Boolean = textView.maxLines > 1 || textView.lineCount > 1
        if (Build.VERSION.SDK_INT >= 29) {
            multiLine = multiLine or !textView.isSingleLine
        }

        if (!multiLine) {
            textView.setRawText(text, type)
            return
        }

        val txt = text.toString()
        if (txt.isEmpty() || txt.length == 1) {
            // Empty condition, set as is
            textView.setRawText(text, type)
        } else {
            val index = txt.lastIndexOf("\n")
            if (index == -1) {
                // A non-breaking space anywhere means the text was already handled, so it is left
                // alone to avoid double work.
                if (txt.indexOf("\u00A0") >= 0) {
                    // Already processed condition, set as is
                    textView.setRawText(text, type)
                } else {
                    val spaceIndex = txt.lastIndexOf(' ')
                    if (spaceIndex >= 0) {
                        val spaceFirstIndex = txt.indexOf(' ')
                        if (spaceFirstIndex == spaceIndex) {
                            // One space, set as is
                            textView.setRawText(text, type)
                        } else {
                            // For "go to the shop", the space before "shop" always becomes
                            // non-breaking. The one before "the" (gap 3, under 4) also does,
                            // unless it is the first space.
                            val spaceBeforeIndex = txt.lastIndexOf(' ', spaceIndex - 1)
                            val spanText = SpannableStringBuilder(text)
                            spanText.replace(spaceIndex, spaceIndex + 1, "\u00A0")
                            if (spaceIndex - spaceBeforeIndex < 4 && spaceBeforeIndex != spaceFirstIndex) {
                                // previous space is close and is not the first one, join it too
                                spanText.replace(spaceBeforeIndex, spaceBeforeIndex + 1, "\u00A0")
                            }

                            textView.setRawText(spanText, type)
                        }
                    } else {
                        textView.setRawText(text, type)
                    }
                }
            } else {
                // multi-line
                val spanText = SpannableStringBuilder(text)
                var nextBreak = index
                var nextBreakBefore: Int
                // Walks lines from the last newline backwards. A newline at index 0 ends the loop,
                // so the first line is never processed.
                while (nextBreak > 0) {
                    nextBreakBefore = txt.lastIndexOf("\n", nextBreak - 1)
                    if (nextBreakBefore == nextBreak - 1) {
                        // Skip consecutive line breaks
                        nextBreak = nextBreakBefore
                        continue
                    }

                    // The search starts at the break itself, so the found space can lie in this
                    // line or an earlier one. The range check below keeps it to this line.
                    val spaceIndex = txt.lastIndexOf(' ', nextBreak)
                    if (spaceIndex > 0) {
                        // spaceIndex > 0 -> exclude checks when the string started with " "
                        if (nextBreakBefore <= spaceIndex && spaceIndex < nextBreak) {
                            // Last space of this line: join the last word to the previous one
                            spanText.replace(spaceIndex, spaceIndex + 1, "\u00A0")

                            val spaceBeforeIndex = txt.lastIndexOf(' ', spaceIndex - 1)
                            // A space within five characters before also becomes non-breaking. For
                            // example, "a big cat" ending a line joins "big cat" to "a".
                            if (spaceBeforeIndex >= 0 && spaceIndex - 5 <= spaceBeforeIndex && spaceBeforeIndex < spaceIndex) {
                                // we might have two spaces here, change it too
                                spanText.replace(spaceBeforeIndex, spaceBeforeIndex + 1, "\u00A0")
                            }
                        }
                    }

                    nextBreak = nextBreakBefore
                }

                textView.setRawText(spanText, type)
            }
        }
    }

    companion object
}
