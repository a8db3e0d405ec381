package markdown.links;

import org.commonmark.internal.util.Parsing;

public class LinkScanner {

    /**
     * Scan link destination.
     * <p>
     * Destination can be one of:
     * <ul>
     *     <li>{@code <foo>} (enclosed in {@code <>}, contains no {@code <} or newlines)</li>
     *     <li>{@code foo} (no spaces or control characters, parentheses balanced up to 32 levels)</li>
     * </ul>
     *
     * @param input input to scan
     * @param start start index
     * @return exclusive end index of the destination, else -1
     */
    public static int scanLinkDestination(CharSequence input, int start) {
        // An empty or past-the-end start has no destination, and charAt below would otherwise
        // throw.
        if (start >= input.length()) return -1;

        int index = start;
        if (input.charAt(index) == '<') {
            //pointy: <foo>
            index++;
            while (index < input.length()) {
                char currentChar = input.charAt(index);
                // A raw newline or second '<' rejects the pointy form outright; the caller does
                // not fall back to the unbracketed form.
                if (currentChar == '\n' || currentChar == '<') return -1;
                if (currentChar == '>') {
                    return index + 1;
                }
                if (currentChar == '\\') {
                    // A backslash before an escapable character consumes both, so an escaped '>'
                    // or '<' does not end or reject the destination.
                    if (Parsing.isEscapable(input, index + 1)) index++;
                }
                index++;
            }
            // no closing '>'
            return -1;
        }
        return scanLinkDestinationWithoutBrackets(input, start);
    }

    /**
     * Scan link destination that isn't enclosed in {@code <>}. It ends at a space, a control character
     * or an unbalanced {@code )}.
     *
     * @param input input to scan
     * @param start start index
     * @return exclusive end index of the destination, -1 if it is empty or nested too deep
     */
    private static int scanLinkDestinationWithoutBrackets(CharSequence input, int start) {
        int index = start;
        int bracketCount = 0;
        while (index < input.length()) {
            char currentChar = input.charAt(index);

            // A nul or space ends the destination; at the start it means the destination is empty,
            // so -1.
            if (currentChar == 0 || currentChar == ' ') return index == start ? -1 : index;//nul, space
            if (currentChar == '\\') {
                if (Parsing.isEscapable(input, index + 1)) index++;
            } else if (currentChar == '(') {
                bracketCount++;
                // Nesting deeper than 32 open parentheses rejects the whole destination rather
                // than truncating it.
                if (bracketCount > 32) return -1;
            } else if (currentChar == ')') {
                // An unmatched ')' ends the destination without being included, so "a)b" yields
                // the index of ')'.
                if (bracketCount == 0) return index;
                bracketCount--;
            } else if (Character.isISOControl(currentChar)) {
                return index == start ? -1 : index;
            }
            index++;
        }
        // Reaching the end of input with parentheses still open is accepted; the balance is not
        // checked here.
        return input.length();
    }

    /**
     * Scan link label.
     * Link label (for reference links) is enclosed in brackets. Nested brackets are not allowed
     * (unless escaped).
     *
     * @param input input
     * @param start start index
     * @return index of the closing bracket, -1 if an opening bracket comes first, else the input length
     */
    public static int scanLinkLabel(CharSequence input, int start) {
        int index = start;
        while (index < input.length()) {
            char currentChar = input.charAt(index);
            switch (currentChar) {
                // An unescaped '[' inside a label makes it invalid, since nesting is not allowed.
                case '[': return -1;
                case ']': return index;
                case '\\':
                    if (Parsing.isEscapable(input, index + 1)) index++;
                    break;
                default: break;
            }
            index++;
        }
        // No closing bracket returns the input length, which callers must tell apart from a found
        // ']'.
        return input.length();
    }

    /**
     * Scan link title
     *
     * @param input input
     * @param start start index
     * @return -1 if not a link title, else the index right after the closing marker (`"`, `'` or `)`)
     */
    public static int scanLinkTitle(CharSequence input, int start) {
        if (start >= input.length()) return -1;

        char closingChar;
        char openingChar = input.charAt(start);

        switch (openingChar) {
            case '(': closingChar = ')'; break;
            case '\'': closingChar = '\''; break;
            case '"': closingChar = '"'; break;
            default: return -1; // not a title
        }

        // to next, unescaped, closingQuote.
        int index = scanUntilDelimiter(input, start + 1, closingChar);
        if (index == -1) return -1;

        // Running off the end returns the input length, which is rejected here as an unclosed
        // title.
        return index >= input.length() || input.charAt(index) != closingChar ? -1 : index + 1;
    }

    /**
     * Advances from {@code start} to the next non-escaped {@code delimiter} character.
     *
     * @param input input
     * @param start start index
     * @param delimiter delimiter
     * @return index of the first non-escaped {@code delimiter} character, -1 if {@code delimiter} is {@code )} and a
     * non-escaped {@code (} comes first, else the input length
     */
    public static int scanUntilDelimiter(CharSequence input, int start, char delimiter) {
        int index = start;
        while (index < input.length()) {
            char currentChar = input.charAt(index);

            // Checking the escape first means an escaped delimiter never ends the scan.
            if (currentChar == '\\' && Parsing.isEscapable(input, index + 1)) {
                index++;
            } else if (currentChar == delimiter) {
                return index;
            } else if (delimiter == ')' && currentChar == '(') {
                return -1;
            }
            index++;
        }
        return input.length();
    }
}
