/*
 * Keeps ChipSpan spans on every match of the tag pattern inside an EditText's text, and re-scans
 * after each edit. The tags are joined with "|", so each tag acts as one regex alternative. The
 * init scans the current text once and then registers a TextWatcher whose afterTextChanged runs
 * updateChips again; release undoes that registration. updateChips first marks every known entry
 * disabled, re-enables those whose range, text and span still hold, and adds spans for new
 * matches. It then strips the spans and entries left disabled.
 */
package cc.zenbefen.theme.input

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern
import org.apache.commons.lang3.StringUtils

class TagChipHelper(
    private var editText: EditText?,
    private val tags: Array<String>,
    private val chips: IntArray
) {

    // region - vars
    private val tagPattern = Pattern.compile(StringUtils.join(tags, "|"))
    /**
     * One InputTag per chipped range; its enabled flag serves as the keep-mark during a single
     * updateChips pass.
     */
    private val tagEntries = mutableListOf<InputTag>()
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            updateChips(s)
        }
    }
    // endregion

    // region - interface
    init {
        editText?.apply {
            updateChips(text)
            addTextChangedListener(textWatcher)
        }
    }


    /**
     * Copies both arrays, so later changes by the caller cannot shift the parallel tags/chips
     * lookup.
     */
    companion object Factory {
        fun create(
            editText: EditText,
            tags: Array<String>,
            chips: IntArray
        ): TagChipHelper = TagChipHelper(editText, tags.copyOf(), chips.copyOf())
    }

    /**
     * Stops the re-scanning on edits and drops the held EditText; spans already set stay in the
     * text.
     */
    fun release() {
        editText?.removeTextChangedListener(textWatcher)
        editText = null
    }
    // endregion

    // region - impl
    private fun updateChips(s: Editable) {
        val matcher = tagPattern.matcher(s)
        // prepare tag entries
        tagEntries.forEach { it.enabled = false }
        // The first search starts at offset 0; each later one resumes at the end of the previous
        // match, so matches never overlap.
        if (matcher.find()) {
            do {
                val start = matcher.start()
                val end = matcher.end()
                val word = s.subSequence(start, end).toString()
                // An entry counts as the same tag only if start, end and text all agree, so a tag
                // shifted by an edit earlier in the text gets a new entry.
                val existedEntry = tagEntries.firstOrNull {
                    it.start == start && it.end == end && it.text == word
                }
                // An entry is kept only while its span is still in the text; if the span is gone,
                // the stale entry is dropped and a fresh span is made below.
                if (existedEntry != null && s.getSpans(start, end, ChipSpan::class.java).isNotEmpty()) {
                    // entry and span already exists
                    existedEntry.enabled = true
                    // Inside do-while, continue jumps to the condition, so scanning still resumes
                    // at this match's end.
                    continue
                } else if (existedEntry != null) {
                    tagEntries.remove(existedEntry)
                }
                // Braces are escaped before the lookup so the matched text equals the
                // regex-escaped tag, e.g. text "{name}" becomes "\{name\}", which is what the tag
                // entry holds.
                val index = tags.indexOf(
                    word
                        .replace("{", "\\{")
                        .replace("}", "\\}")
                )
                // A match with no equal entry in tags gets no chip and no entry.
                if (index >= 0) {
                    // chips is indexed in parallel with tags, so the chip resource belongs to the
                    // matched tag.
                    val chipSpan = ChipSpan(editText!!.context, chips[index])
                    // Exclusive on both ends, so text typed right before or after the tag is not
                    // pulled into the chip.
                    s.setSpan(chipSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tagEntries.add(InputTag(start, end, word, chipSpan, true))
                }
            } while (matcher.find(end))
        }

        // remove removed or updated chips
        tagEntries.filter {
            // Entries not re-enabled in this pass no longer match a current tag with a live span.
            !it.enabled
        }.forEach {
            // it wasn't activated, so
            // remove its spans and entry
            s.getSpans(it.start, it.end, ChipSpan::class.java)
                ?.forEach { span ->
                    s.removeSpan(span)
                    val start = it.start
                    val end = it.end
                    if (start > s.length) s.delete(start, end.coerceAtMost(s.length))
                }
            // Removing here does not disturb the loop, because filter returned a separate list.
            tagEntries.remove(it)
        }
    }
    // endregion
}
