/*
 * Builds the form once, in onCreateView, from the view model's current stream; later changes to
 * that stream do not refresh the fields. Each keystroke goes straight back to the view model, so a
 * subclass that saves sees the latest text without reading the views.
 */
package fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.datastream.DataStream

/**
 * The fields of a product data stream in the constructor: label, alias and whether automations
 * may use it. Edits go into the stream of the data stream constructor view model; subclasses add
 * the save button.
 */
abstract class DataStreamFormFragment : Fragment() {

    protected val viewModel: DataStreamConstructorViewModel by activityViewModels()

    protected abstract fun addButtons(layout: LinearLayout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val stream = viewModel.getStream().value
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(EditText(context).apply {
            setHint(R.string.datastream_label_hint)
            // Set before the watcher is added, so filling in the stored label is not written back
            // as an edit.
            setText(stream?.label)
            // Each change passes updateIfMatches a block that sets the new label on the stream.
            addTextChangedListener(Watcher { text ->
                viewModel.updateIfMatches<DataStream> { it.label = text; true }
            })
        })
        layout.addView(EditText(context).apply {
            setHint(R.string.datastream_alias_hint)
            setText(stream?.alias)
            addTextChangedListener(Watcher { text ->
                viewModel.updateIfMatches<DataStream> { it.alias = text; true }
            })
        })
        layout.addView(CheckBox(context).apply {
            setText(R.string.datastream_for_automations)
            // A null flag shows as unchecked. The value is set before the listener is attached, so
            // only user toggles are stored.
            isChecked = viewModel.getAutomationEnabled().value ?: false
            setOnCheckedChangeListener { _, checked -> viewModel.getAutomationEnabled().value = checked }
        })
        addButtons(layout)
        return layout
    }

    private class Watcher(private val changed: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * A null editable reaches the callback as an empty string, so this path never writes null
         * into the stream.
         */
        override fun afterTextChanged(s: Editable?) = changed(s?.toString() ?: "")
    }
}
