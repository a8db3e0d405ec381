/*
 * Binds a text input widget to an edit text and writes the entered value back when the user
 * finishes editing. bindWidget hands the widget and its value stream to an EditorActionListener,
 * then applies the length limit, colour, font size, hint and current text. On an IME done, send or
 * null action, the listener stores the text on the widget and hides the keyboard. It also sends a
 * write action through the event handler, but only when a stream exists and the widget reports it
 * is ready. initView attaches the listener; releaseView detaches it and clears its bound input.
 */
package action

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialEditText
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.TextInput
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

class TextInputWidgetAdapter : BaseWidgetView(DashboardLayouts.widget_text_input) {

    private val editorListener: EditorActionListener by lazy {
        EditorActionListener()
    }
    private var editText: WidgetZenbefenMaterialEditText? = null

    /**
     * State 0 allows text typing; any other state switches the field to InputType.TYPE_NULL.
     */
    override fun applyState(view: View, state: Int) {
        super.applyState(view, state)
        editText?.setInputType(if (state == 0) InputType.TYPE_CLASS_TEXT else InputType.TYPE_NULL)
    }

    /**
     * Text input is allowed only when both the adapter and the widget itself are enabled.
     */
    override fun applyEnabledState(view: View, widget: Widget, isEnabled: Boolean) {
        super.applyEnabledState(view, widget, isEnabled)
        editText?.setInputType(if (isEnabled && widget.isEnabled) InputType.TYPE_CLASS_TEXT else InputType.TYPE_NULL)
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val textInput = widget as TextInput
        // The listener is bound first, so an editor action targets the widget now shown. The
        // stream may be null, in which case an edit updates the widget but sends nothing.
        editorListener.bindInput(textInput, adaptWidgetStream(textInput))

        editText?.let { editText ->
            InputLengthHelper.applyMaxLength(editText, textInput.limit)
            editText.setThemeDependantTextColor(textInput.color)
            editText.setFontSize(textInput.fontSize)
            // A null or empty widget hint falls back to the default hint string.
            if (textInput.hint.isNullOrEmpty()) {
                editText.setHint(DashboardStrings.text_input_hint)
            } else {
                editText.hint = textInput.hint
            }
            // When computeMode returns 1, the field shows the placeholder "--" instead of the
            // widget's value.
            if (computeMode(widget) == 1) {
                editText.setText("--")
            } else {
                editText.setText(textInput.value)
            }
        }

    }

    override fun initView(context: Context, itemView: View, widget: Widget) {
        editText = itemView.findViewById(DashboardIds.text_input_edit)
        editText?.setIncludeFontPadding(false)
        editText?.setOnEditorActionListener(editorListener)
    }

    override fun releaseView(itemView: View) {
        editorListener.clearInput()
        editText?.setOnEditorActionListener(null)
        editText = null
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        editorListener.setListener(handler)
    }

    /**
     * Holds the widget, stream and handler for the current bind. These can change between binds
     * while the same listener instance stays attached.
     */
    internal class EditorActionListener : TextView.OnEditorActionListener {

        private var textInput: TextInput? = null
        private var valueStream: ValueDataStream? = null
        private var listener: WidgetEventHandler? = null

        fun clearInput() {
            this.textInput = null
            this.valueStream = null
        }

        fun setListener(listener: WidgetEventHandler?) {
            this.listener = listener
        }

        fun bindInput(textInput: TextInput, valueStream: ValueDataStream?) {
            this.textInput = textInput
            this.valueStream = valueStream
        }

        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // With nothing bound, for example after releaseView, this returns false so the editor
            // handles the action itself.
            val input = textInput ?: return false
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                val value = v.text.toString()
                // The widget value is updated before sending, so it holds the new text even when
                // no write action is sent.
                input.value = value

                if (this.valueStream != null && input.isReadyForHardwareAction) {
                    listener?.onServerAction(
                            WriteValueAction.obtain(
                                    input.targetId,
                                    input,
                                    this.valueStream!!,
                                    value
                            )
                    )
                }

                // Hides the keyboard and consumes the action for the three accepted action ids;
                // any other id returns false.
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                return true
            }
            return false
        }
    }

    /**
     * Installs a maximum-length filter without discarding the view's other input filters.
     */
    internal object InputLengthHelper {

        fun applyMaxLength(editText: EditText, maxSize: Int) {
            setLengthFilter(editText, maxSize)
        }

        private fun setLengthFilter(editText: EditText, maxSize: Int) {
            val lengthFilter = InputFilter.LengthFilter(maxSize)
            var filters = editText.filters
            if (filters != null) {
                for (i in filters.indices) {
                    // Only the first LengthFilter found is replaced; the method returns there and
                    // the other filters keep their positions.
                    if (filters[i] is InputFilter.LengthFilter) {
                        filters[i] = lengthFilter
                        return
                    }
                }
                // didn't find one
                val mergedFilters = arrayOfNulls<InputFilter>(filters.size + 1)
                System.arraycopy(filters, 0, mergedFilters, 0, filters.size)
                mergedFilters[filters.size] = lengthFilter
                filters = mergedFilters
                editText.filters = filters
            } else {
                filters = arrayOf(lengthFilter)
                editText.filters = filters
            }
        }
    }


}
