/*
 * Shows a Menu widget as a read-only text field holding either the selected item's label or a
 * hint. initView finds the field and blocks keyboard input, and releaseView drops it, so binding
 * only changes the field between those two calls. bindWidget styles the field, gets the widget's
 * data stream and asks findSelectedIndex for the position of the current value. It then takes
 * labels from the stream or the menu, picking the source by stream kind. Clicks on the field are
 * passed on to its parent view.
 */
package action

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialEditText
import app.datastream.format.EnumDataStreamText
import app.util.NumberParser
import app.widget.adapter.BaseWidgetView
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.Menu
import java.util.Locale

internal open class MenuWidgetView : BaseWidgetView(DashboardLayouts.menu) {

    /**
     * Set in initView and cleared in releaseView; every use goes through a safe call, so binding
     * or setting a listener after release leaves the field alone.
     */
    private var materialEditText: WidgetZenbefenMaterialEditText? = null

    override fun setClickListener(view: View, widget: Widget, listener: View.OnClickListener?) {
        super.setClickListener(view, widget, listener)
        // A null listener also clears the field's own handler, so an older listener cannot fire
        // from the field.
        if (listener == null) {
            materialEditText?.setOnClickListener(null)
            return
        }

        // The listener receives the field's parent rather than the field, so it handles the click
        // as if the whole widget was tapped.
        materialEditText?.setOnClickListener { v -> invokeClickOnParent(listener, v) }
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val menu = widget as Menu

        materialEditText?.also { editText ->
            editText.setFontSize(menu.fontSize)
            editText.setIconColorStateList(ColorStateList.valueOf(menu.color))
            editText.setEndIcon(editText.resources.getString(DashboardStrings.menuEndIcon))
            editText.setThemeDependantTextColor(menu.color)

            editText.gravity = menu.textAlignment.gravity
            // TEXT_ALIGNMENT_GRAVITY makes the text follow the gravity set from the menu's
            // alignment just above.
            editText.textAlignment = View.TEXT_ALIGNMENT_GRAVITY

            val dataStream = adaptWidgetStream(widget)

            // An empty value skips the index lookup and shows the hint.
            if (TextUtils.isEmpty(menu.value)) {
                showHint(editText, menu, dataStream)
            } else {
                // Labels match the index source: an enum stream and an enum-typed widget stream
                // supply their own names, and every other case uses the menu's labels.
                val selectedIndex = findSelectedIndex(menu, dataStream)
                val labels: Array<String>?

                when (dataStream) {
                    is EnumDataStream -> labels = EnumDataStreamText.getValues(dataStream)
                    is WidgetDataStream -> {
                        if (dataStream.valueType is EnumValueType) {
                            labels = EnumDataStreamText.getWidgetValues(dataStream)
                        } else {
                            labels = menu.labels
                        }
                    }
                    else -> {
                        labels = menu.labels
                    }
                }

                // An index outside the labels, such as -1 or 3 with three labels, falls back to
                // the hint instead of throwing.
                if (labels != null && (selectedIndex in labels.indices)) {
                    val labelText = labels[selectedIndex]
                    // Items without a label are shown by their 1-based position
                    val label = if (TextUtils.isEmpty(labelText)) {
                        // For example, an empty label at index 2 is formatted with the number 3.
                        editText.resources.getString(DashboardStrings.defaultItemLabel, selectedIndex + 1)
                    } else {
                        labelText
                    }

                    showLabel(editText, label, dataStream)
                } else {
                    showHint(editText, menu, dataStream)
                }
            }
        }
    }

    /**
     * For an int-typed widget stream the index is the value minus the type's min: with min 1,
     * value "4" gives 3, and min is the parse default, which maps to index 0. Values below min are
     * clamped to -1, which bindWidget shows as the hint. Enum streams look the value up by name,
     * and other streams parse it as a number through parseFloatToIntOrDefault with -1 as the
     * default.
     */
    open fun findSelectedIndex(menu: Menu, dataStream: ValueDataStream?): Int {
        return when (dataStream) {
            is EnumDataStream -> EnumDataStreamText.findEnumIndex(dataStream, menu.value)
            is WidgetDataStream -> {
                when {
                    dataStream.valueType is EnumValueType -> {
                        EnumDataStreamText.findWidgetIndex(dataStream, menu.value)
                    }
                    dataStream.valueType is IntValueType -> {
                        val intValueType = dataStream.valueType as IntValueType
                        val min = intValueType.min
                        val parsedValue = NumberParser.parseIntOrDefault(menu.value, min)
                        val index = parsedValue - min
                        // With min 5 and value "2" the raw index is -3, clamped to -1.
                        index.coerceAtLeast(-1)
                    }
                    else -> {
                        NumberParser.parseFloatToIntOrDefault(menu.value, -1)
                    }
                }
            }
            else -> {
                NumberParser.parseFloatToIntOrDefault(menu.value, -1)
            }
        }
    }

    /**
     * Uses "Choose..." when the menu has no hint, and when the view is not active it prefixes the
     * stream's pin label as "pin: hint", formatted with the English locale.
     */
    private fun showHint(text: WidgetZenbefenMaterialEditText, menu: Menu, dataStream: ValueDataStream?) {
        var hint = menu.hint
        if (TextUtils.isEmpty(hint)) {
            hint = "Choose..."
        }

        if (!isActive()) {
            dataStream?.pinLabel?.also { pinLabel ->
                hint = String.format(Locale.ENGLISH, "%s: %s", pinLabel, hint)
            }
        }
        text.hint = hint
        // Clearing the text lets the hint show and removes a label left from an earlier bind.
        text.text = null
    }

    private fun showLabel(view: TextView, label: String, dataStream: ValueDataStream?) {
        var finalLabel = label
        // Same pin-label prefix rule as showHint, applied to the selected label.
        if (!isActive()) {
            dataStream?.pinLabel?.also { pinLabel ->
                finalLabel = String.format(Locale.ENGLISH, "%s: %s", pinLabel, finalLabel)
            }
        }
        view.apply {
            text = finalLabel
        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        materialEditText = view.findViewById<WidgetZenbefenMaterialEditText>(DashboardIds.menuEdit)?.apply {
            // TYPE_NULL keeps the soft keyboard from opening, so the field only displays the
            // choice and reacts to clicks.
            inputType = InputType.TYPE_NULL
        }
        materialEditText?.includeFontPadding = false
    }

    override fun releaseView(view: View) {
        materialEditText = null
    }

    companion object {

        // Forwards a click on the text field to its parent view
        private fun invokeClickOnParent(listener: View.OnClickListener, from: View) {
            val v: View = from.parent as View
            listener.onClick(v)
        }
    }
}
