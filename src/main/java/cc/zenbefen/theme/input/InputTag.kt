/*
 * Holds one tag: the range it covers in the text (start to end), its string, the chip span that
 * draws it, and a mutable enabled flag.
 */
package cc.zenbefen.theme.input

class InputTag(val start: Int, val end: Int, val text: String, val span: ChipSpan, var enabled: Boolean) {
    /**
     * Two tags are equal only if all five fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputTag) return false

        if (start != other.start) return false
        if (end != other.end) return false
        if (text != other.text) return false
        if (span != other.span) return false
        return enabled == other.enabled
    }

    /**
     * enabled is part of the hash, so changing it changes the hash code of the tag.
     */
    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        result = 31 * result + text.hashCode()
        result = 31 * result + span.hashCode()
        result = 31 * result + (if (enabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Tag(start=$start, end=$end, text=$text, span=$span, enabled=$enabled)"
    }
}
