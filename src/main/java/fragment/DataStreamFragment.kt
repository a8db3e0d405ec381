/*
 * Shows a read-only summary of the constructor's current stream and rebuilds it whenever the view
 * model emits a new stream. Clicks go to the parent fragment when it implements Listener, and
 * otherwise to the activity.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.constructor.viewmodel.DataStreamConstructorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType

/**
 * One data stream of a product, as the data stream constructor view model holds it: its name,
 * alias, pin and value type. The options button asks the activity for the stream's actions.
 */
class DataStreamFragment : Fragment() {

    interface Listener {
        fun showOptionsMenu()

        fun onItemSelected(id: Int)
    }

    private val viewModel: DataStreamConstructorViewModel by activityViewModels()

    /**
     * Resolved on every use, so it follows whichever host is present at click time.
     */
    private val listener: Listener?
        get() = parentFragment as? Listener ?: activity as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val details = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(details)
        layout.addView(Button(context).apply {
            id = R.id.datastream_options
            setText(R.string.actions)
            setOnClickListener { listener?.showOptionsMenu() }
        })
        viewModel.getStream().observe(viewLifecycleOwner) { stream -> show(details, stream) }
        return layout
    }

    private fun show(details: LinearLayout, stream: DataStream?) {
        // Old lines are removed first, so a null stream leaves the summary empty.
        details.removeAllViews()
        stream ?: return
        // The lines come in this order: label, alias, pin type with index, then the value type
        // when it is known. A missing label or alias gives an empty line.
        val lines = mutableListOf(stream.label ?: "", stream.alias ?: "", "${stream.pinType} ${stream.pinIndex}")
        // Numeric types add their range: an int type with min 0 and max 255 gives its label
        // followed by 0..255. Other types add only the label, and nothing when the type is null.
        when (val valueType = stream.valueType) {
            is IntValueType -> lines += "${valueType.type?.label} ${valueType.min}..${valueType.max}"
            is DoubleValueType -> lines += "${valueType.type?.label} ${valueType.min}..${valueType.max}"
            else -> valueType?.type?.let { lines += it.label }
        }
        lines.forEachIndexed { index, line ->
            details.addView(TextView(details.context).apply {
                text = line
                // Reports the line's position, from 0 for the label up to 3 for the type, not a
                // stream id.
                setOnClickListener { listener?.onItemSelected(index) }
            })
        }
    }
}
