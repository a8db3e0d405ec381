/*
 * Builds two stacked EditTexts in code and wraps them, through the subclass's bind, into the
 * binding that subclasses read. The inputs are created in onCreateView, their watchers are
 * attached in onViewCreated, and all references are dropped in onDestroyView, so binding and the
 * inputs are only usable between those calls. Each afterTextChanged passes the text and the result
 * of a blank check to onFirstChanged or onSecondChanged. Their default puts the error on the
 * matching input, so an override that skips super leaves the error unshown.
 */
package automation.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * The two text inputs of a mail or push action editor: the first (hinted by [firstHint]) over the
 * message. Each change is checked (an empty text is an error shown on its input) and passed to
 * [onFirstChanged] / [onSecondChanged]; [bind] wraps the inputs in the editor's own binding.
 */
abstract class ActionTextInputsFragment<B : Any>(@StringRes private val firstHint: Int) : Fragment() {

    private var _binding: B? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null then.
     */
    protected val binding: B get() = _binding!!
    private var first: EditText? = null
    private var second: EditText? = null

    protected abstract fun bind(root: LinearLayout, first: EditText, second: EditText): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val first = EditText(context).apply { setHint(firstHint) }
        val second = EditText(context).apply { setHint(R.string.automation_message) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(first)
            addView(second)
        }
        this.first = first
        this.second = second
        // bind runs after both inputs are in the column, so a subclass receives the finished
        // layout.
        _binding = bind(root, first, second)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! holds because onCreateView set both inputs just before this call.
        first!!.addTextChangedListener(Watcher { onFirstChanged(it, check(it)) })
        second!!.addTextChangedListener(Watcher { onSecondChanged(it, check(it)) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        first = null
        second = null
    }

    protected open fun onFirstChanged(text: String, error: String?) {
        first?.error = error
    }

    protected open fun onSecondChanged(text: String, error: String?) {
        second?.error = error
    }

    /**
     * Whitespace counts as empty: "  " gives the fill-in message, while "a" gives null, which
     * clears a shown error.
     */
    private fun check(text: String): String? =
        if (text.isBlank()) getString(R.string.automation_fill_in) else null

    private class Watcher(private val changed: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * A null Editable is passed on as an empty string, which the check then reports as an
         * error.
         */
        override fun afterTextChanged(s: Editable?) = changed(s?.toString() ?: "")
    }
}
