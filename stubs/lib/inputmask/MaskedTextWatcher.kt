// Stand-in for the input-mask library that the first commit imports as inputmask (no registry serves it): a text watcher that formats by a mask and reports the extracted value.
package inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats an edit text's input by a mask as it is typed, e.g. "[099]{.}[099]{.}[099]{.}[099]"
 * for an IPv4 address: inside [] a 0 is a required digit and a 9 an optional one; {x} is the
 * literal x, which is inserted where the input skips it and kept in the extracted value. After
 * each change the listener gets whether every required digit is there, the extracted value and
 * the formatted text.
 */
class MaskedTextWatcher(
    private val editText: EditText,
    mask: String,
    private val listener: MaskChangeListener?
) : TextWatcher {

    fun interface MaskChangeListener {
        fun onMaskChanged(isComplete: Boolean, extractedValue: String, formattedValue: String)
    }

    private sealed class Token {
        class Digit(val required: Boolean) : Token()
        class Literal(val char: Char) : Token()
    }

    private val tokens: List<Token> = parse(mask)
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val (formatted, complete) = apply(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
            editText.setSelection(s.length)
        }
        listener?.onMaskChanged(complete, formatted, formatted)
    }

    /** The input formatted by the mask, and whether no required digit is missing. */
    fun apply(input: String): Pair<String, Boolean> {
        val out = StringBuilder()
        var t = 0
        var i = 0
        while (i < input.length && t < tokens.size) {
            val c = input[i]
            when (val token = tokens[t]) {
                is Token.Literal -> {
                    out.append(token.char)
                    t++
                    if (c == token.char) i++
                }
                is Token.Digit -> when {
                    c.isDigit() -> { out.append(c); t++; i++ }
                    !token.required -> while (t < tokens.size && (tokens[t] as? Token.Digit)?.required == false) t++
                    else -> i++
                }
            }
        }
        val complete = tokens.drop(t).none { it is Token.Digit && it.required }
        return out.toString() to complete
    }

    object Installer {
        /** Formats the edit text by the mask from now on, reporting each change to the listener. */
        fun install(editText: EditText, mask: String, listener: MaskChangeListener?): MaskedTextWatcher {
            val watcher = MaskedTextWatcher(editText, mask, listener)
            editText.addTextChangedListener(watcher)
            return watcher
        }
    }

    companion object {
        @JvmField
        val installer = Installer

        private fun parse(mask: String): List<Token> {
            val tokens = ArrayList<Token>()
            var inDigits = false
            var inLiteral = false
            for (c in mask) {
                when {
                    c == '[' -> inDigits = true
                    c == ']' -> inDigits = false
                    c == '{' -> inLiteral = true
                    c == '}' -> inLiteral = false
                    inDigits && c == '0' -> tokens += Token.Digit(true)
                    inDigits && c == '9' -> tokens += Token.Digit(false)
                    inLiteral -> tokens += Token.Literal(c)
                    else -> tokens += Token.Literal(c)
                }
            }
            return tokens
        }
    }
}
