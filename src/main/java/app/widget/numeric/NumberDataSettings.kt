/*
 * Builds the settings list for a NumberInput widget and wires the matching edit listeners, passing
 * the INT and DOUBLE data types to its base class. buildSettings appends items to the list from
 * the base class, and addAdapterItems attaches handlers by the same ResourceIds, so an id changed
 * in one method must change in the other. Both methods read the injected
 * constructorSettings.isAnalyticsEnabled, so tracking items and their listeners appear together or
 * not at all.
 */
package app.widget.numeric

import app.graph.cache.ConstructorSettings
import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.R
import app.ids.ResourceIds
import app.ids.createInteractionAnalyticsItems
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.interfaces.NumberInput
import javax.inject.Inject

class NumberDataSettings : HiltOnePinWidgetFragment<NumberInput>(arrayOf(
    DataType.INT,
    DataType.DOUBLE
)) {

    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if either settings method
     * reads it before injection has run.
     */
    @Inject
    lateinit var constructorSettings: ConstructorSettings

    /**
     * Each `+` makes a new array, so items show in append order after the base class's items.
     */
    override fun buildSettings(widget: NumberInput): Array<ListItem> {
        var items = super.buildSettings(widget)

        // When no datastream matches, sdr is null: max falls back to 255.0, the unit to None, and
        // `sdr?.isNotEmpty == true` is false, so the slider is disabled.
        val sdr = findDataStream(widget.dataStreamId)

        // The slider is shown read-only: value is the widget's current step,
        // max its widget range (default 255.0), and it is hidden unless a datastream is found and
        // not empty.
        items = items + ListItem.SliderListItem(
            id = ResourceIds.LOOP_RANGE_ID,
            labelResId = R.string.range,
            value = widget.step,
            max = sdr?.widgetRange?.toDouble() ?: 255.0,
            step = widget.step,
            min = 0.0,
            unit = sdr?.units ?: MeasurementUnit.None,
            format = DecimalsFormat.NO_FRACTION
        ).apply { isEnabled = sdr?.isNotEmpty == true }
        // The switch shows isLoopOn, and the LOOP_ACTIVE_ID listener writes it back through
        // setLoopOn.
        items = items + ListItem.TitleSwitchListItem(
            id = ResourceIds.LOOP_ACTIVE_ID,
            titleResId = R.string.pref_loop,
            checked = widget.isLoopOn
        )

        // This check must agree with the one in addAdapterItems, or items would show without
        // handlers or the reverse.
        if (constructorSettings.isAnalyticsEnabled) {
            items = items + widget.analytics.createInteractionAnalyticsItems(
                R.string.tracking_enabled,
                R.string.tracking_title,
                R.string.tracking_description
            )
        }

        return items
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // The slider passes the widget's step both as its value and as its step, and a moved
        // slider stores the new value back as the step.
        adapter.setDoubleChangedListener(ResourceIds.LOOP_RANGE_ID) { id: Int, step: Double ->
            updateWidget { widget: NumberInput ->
                widget.setStep(step)
                false
            }
        }
        adapter.setOnListItemCheckedChangedListener(ResourceIds.LOOP_ACTIVE_ID) { id: Int, checked: Boolean ->
            updateWidget { widget: NumberInput ->
                widget.setLoopOn(checked)
                false
            }
        }

        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(
                ResourceIds.TRACKING_ENABLED_ID
            ) { id: Int, checked: Boolean ->
                updateWidget { widget: NumberInput ->
                    if (widget.analytics == null) {
                        // With no analytics object yet, toggling creates an InteractionAnalytics
                        // holding the new state; otherwise only the existing object's enabled flag
                        // changes.
                        widget.analytics = WidgetAnalytics.InteractionAnalytics(checked)
                    } else {
                        widget.analytics?.enabled = checked
                    }
                    true
                }
            }
            adapter.setTextEditListenerById(
                ResourceIds.TRACKING_TITLE_ID,
                object : ZenbefenListAdapter.OnTextEditListener {
                    // Because of the safe call, an edited title is stored only once an analytics
                    // object exists, for example after the tracking switch created one.
                    override fun onTextEdited(id: Int, value: String, name: String?) {
                        updateWidget { widget: NumberInput ->
                            widget.analytics?.title = value
                            false
                        }
                    }
                })
        }
    }

}
