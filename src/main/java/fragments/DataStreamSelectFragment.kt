/*
 * Renders the whole list in code inside a ScrollView and redraws it from scratch on every state
 * the shared view model emits. Each state decides which controls appear. Loading and error show
 * one message, and empty offers the create button. Available adds the optional clear button, the
 * rows and the create button, and search results show the rows alone. The currently selected
 * stream's id comes from the arguments and only changes how its row is labelled.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.graph.cache.DataStreamListState
import cc.zenbefen.constructor.viewmodel.DataStreamListConstructorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.datastream.DataStream

/**
 * The product's data streams to pick from (those of the requested types, less the hidden ones),
 * as the data stream list view model of the activity loads them: a row picks its stream, its info
 * button opens the stream, "No data stream" clears the selection (offered when one is selected),
 * and "New data stream" asks for a new virtual stream while the plan's stream limit allows it.
 */
class DataStreamSelectFragment : Fragment() {

    interface Listener {
        fun onDataStreamSelected(dataStream: DataStream)

        fun onDataStreamPicked(dataStream: DataStream)

        fun onSelectionCancelled()

        fun onNewStreamRequested()
    }

    private val viewModel: DataStreamListConstructorViewModel by activityViewModels()

    /**
     * Checks the parent fragment first, then the activity, on each click.
     */
    private val listener: Listener?
        get() = parentFragment as? Listener ?: activity as? Listener

    /**
     * Gives -1 when no argument was given.
     */
    private val selectedId: Int
        get() = arguments?.getInt(KEY_SELECTED_ID, -1) ?: -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        viewModel.state.observe(viewLifecycleOwner) { state -> show(content, state) }
        return ScrollView(context).apply { addView(content) }
    }

    private fun show(content: LinearLayout, state: DataStreamListState) {
        val context = content.context
        // Everything is cleared first, so each state replaces the previous one entirely.
        content.removeAllViews()
        // Search results get neither the clear button nor the create button.
        when (state) {
            is DataStreamListState.Loading -> content.addView(TextView(context).apply { setText(R.string.datastream_select_loading) })
            is DataStreamListState.Error -> content.addView(TextView(context).apply {
                // Uses the state's own message when present, and otherwise a generic error text.
                text = state.errorMessage ?: getString(R.string.datastream_select_error)
            })
            is DataStreamListState.Empty -> {
                content.addView(TextView(context).apply { setText(R.string.datastream_select_empty) })
                addCreateButton(content, state.allowCreate)
            }
            is DataStreamListState.Available -> {
                if (state.clearSupported) {
                    content.addView(Button(context).apply {
                        setText(R.string.datastream_select_none)
                        setOnClickListener { listener?.onSelectionCancelled() }
                    })
                }
                state.list.forEach { content.addView(row(content, it)) }
                addCreateButton(content, state.createSupported)
            }
            is DataStreamListState.Searched -> state.list.forEach { content.addView(row(content, it)) }
        }
    }

    /**
     * The create button is always added. When creating is not allowed, the button is disabled and
     * the limit message follows it.
     */
    private fun addCreateButton(content: LinearLayout, allowed: Boolean) {
        content.addView(Button(content.context).apply {
            setText(R.string.datastream_select_new)
            isEnabled = allowed
            setOnClickListener { listener?.onNewStreamRequested() }
        })
        if (!allowed) {
            content.addView(TextView(content.context).apply { setText(R.string.datastream_select_limit) })
        }
    }

    /**
     * The name falls back from label to alias to an empty string. The selected stream's row gets a
     * check mark prefix: a label Temp with a matching id shows as ✓ Temp.
     */
    private fun row(content: LinearLayout, stream: DataStream): View {
        val context = content.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // A width of zero with weight 1 lets the name fill the space the info button leaves.
            addView(TextView(context).apply {
                val name = stream.label ?: stream.alias ?: ""
                text = if (stream.id == selectedId) "\u2713 $name" else name
                // Tapping the name selects the stream, while the info button reports it through
                // onDataStreamPicked.
                setOnClickListener { listener?.onDataStreamSelected(stream) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                setText(R.string.datastream_select_info)
                setOnClickListener { listener?.onDataStreamPicked(stream) }
            })
        }
    }

    companion object {
        private const val KEY_SELECTED_ID = "selectedId"

        /**
         * Pass the id of the stream already chosen, so that its row is marked.
         */
        fun newInstance(selectedId: Int) = DataStreamSelectFragment().apply {
            arguments = bundleOf(KEY_SELECTED_ID to selectedId)
        }
    }
}
