/*
 * Builds and wires the settings list for a slope widget that has two axes and two default points,
 * each with a name and a numeric range. buildSettings reads the current SlopeControl and turns it
 * into an ordered array of list items, while addAdapterItems attaches listeners that write each
 * edit back to the control through updateWidget. The two sides share the same R.id values, so each
 * listener only fires for the item that buildSettings created with that id. Axis range edits also
 * reach into the adapter to re-limit the step inputs and the point ranges, so those items stay
 * tied to the live axis bounds without rebuilding the whole list.
 */
package app.widget2

import android.os.Bundle
import android.view.View
import app.ui.base.OnePinWidgetBase
import cc.zenbefen.theme.material.applyBottomMarginInsets as applyInsets
import cc.zenbefen.theme.material.clearInsetsListener
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.widget.controllers.SlopeControl
import app.list.ZenbefenListAdapter as SettingsListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.MinMaxNumberInputListItem
import app.listitem.ListItem.TextInputListItem
import app.listitem.ListItem.TitleSwitchListItem
import app.listitem.ListItem.TwoNumberInputListItem
import com.zenbefen.android.R

/**
 * Keeps no per-instance state; every value shown comes from the SlopeControl handed to
 * buildSettings, and every change goes back through updateWidget from the base class.
 */
class SlopeSettingsFragment : OnePinWidgetBase<SlopeControl>(arrayOf(DataType.STRING)) {

    companion object {
        /**
         * Shared two-fraction format for every numeric input on this screen, so the range and step
         * items all round their values the same way.
         */
        private val format = DecimalsFormat.FRACTION_2
    }

    /**
     * Calls super first so the base listeners are registered before the slope-specific ones; each
     * lambda below matches an item id emitted by buildSettings, and an id with no matching item
     * simply never fires.
     */
    override fun addAdapterItems(adapter: SettingsListAdapter) {
        super.addAdapterItems(adapter)

        // The toggle only flips the control flag; the itemId argument is ignored because each
        // listener is already bound to a single id.
        adapter.setOnListItemCheckedChangedListener(R.id.send_on_release) { itemId, checked ->
            updateWidget { control ->
                control.isSendOnReleaseOn = checked
                false
            }
        }

        adapter.setTextEditListenerById(R.id.x_axis_name) { itemId, input, isRadioSelected ->
            updateWidget { control ->
                control.xAxis.name = input
                false
            }
        }
        // Besides storing the new bounds, this keeps dependent items consistent: for example, min
        // = -5 and max = 0.5 make the move-step lower bound -0.01 and its upper bound 1.0, because
        // the upper bound is max raised to at least 1, and both default-point ranges become
        // -5..0.5.
        adapter.setRangeChangedListener(R.id.x_axis_range) { itemId, min, max ->
            updateWidget { control ->
                control.xAxis.setMax(max.toFloat())
                control.xAxis.setMin(min.toFloat())
                // Keep the step limits and the default points' ranges in line with the new axis range
                with(adapter) {
                    // Only the first input (move step) of the pair is re-limited here; the grid
                    // step limits keep the values computed when the list was built.
                    updateItem(R.id.x_axis_steps) { item: ListItem.TwoNumberInputListItem ->
                        item.input1Min = if (min < 0) -0.01 else 0.01
                        item.input1Max = max.coerceAtLeast(1.0)
                    }
                    // The X1 and X2 ranges are clamped to the X axis bounds, so they must follow
                    // every axis change or they would allow values outside the axis.
                    updateItem(R.id.x1_range) { item: ListItem.MinMaxNumberInputListItem ->
                        item.minRange = min
                        item.maxRange = max
                    }
                    updateItem(R.id.x2_range) { item: ListItem.MinMaxNumberInputListItem ->
                        item.minRange = min
                        item.maxRange = max
                    }
                }
                false
            }
        }
        // Incoming doubles are narrowed to Float because the control stores axis values as floats;
        // the same conversion applies to every numeric listener below.
        adapter.setDoubleChangedListener(R.id.x_axis_move_step) { itemId, input ->
            updateWidget { control ->
                control.xAxis.moveStep = input.toFloat()
                false
            }
        }
        adapter.setDoubleChangedListener(R.id.x_axis_grid_step) { itemId, input ->
            updateWidget { control ->
                control.xAxis.gridStep = input.toFloat()
                false
            }
        }

        adapter.setTextEditListenerById(R.id.y_axis_name) { itemId, input, isRadioSelected ->
            updateWidget { control ->
                control.yAxis.name = input
                false
            }
        }
        // Mirrors the X range listener for the Y axis, updating the Y step limits and the Y1 and
        // Y2 point ranges.
        adapter.setRangeChangedListener(R.id.y_axis_range) { itemId, min, max ->
            updateWidget { control ->
                control.yAxis.setMax(max.toFloat())
                control.yAxis.setMin(min.toFloat())
                // Keep the step limits and the default points' ranges in line with the new axis range
                with(adapter) {
                    updateItem(R.id.y_axis_steps) { item: ListItem.TwoNumberInputListItem ->
                        item.input1Min = if (min < 0) -0.01 else 0.01
                        item.input1Max = max.coerceAtLeast(1.0)
                    }
                    updateItem(R.id.y1_range) { item: ListItem.MinMaxNumberInputListItem ->
                        item.minRange = min
                        item.maxRange = max
                    }
                    updateItem(R.id.y2_range) { item: ListItem.MinMaxNumberInputListItem ->
                        item.minRange = min
                        item.maxRange = max
                    }
                }
                false
            }
        }
        adapter.setDoubleChangedListener(R.id.y_axis_move_step) { itemId, input ->
            updateWidget { control ->
                control.yAxis.moveStep = input.toFloat()
                false
            }
        }
        adapter.setDoubleChangedListener(R.id.y_axis_grid_step) { itemId, input ->
            updateWidget { control ->
                control.yAxis.gridStep = input.toFloat()
                false
            }
        }

        // The default-point listeners only store a name or a min/max on the matching point; unlike
        // the axis listeners they touch no other list item.
        adapter.setTextEditListenerById(R.id.x1_name) { itemId, input, isRadioSelected ->
            updateWidget { control ->
                control.x1.name = input
                false
            }
        }
        adapter.setRangeChangedListener(R.id.x1_range) { itemId, min, max ->
            updateWidget { control ->
                control.x1.setMax(max.toFloat())
                control.x1.setMin(min.toFloat())
                false
            }
        }

        adapter.setTextEditListenerById(R.id.y1_name) { itemId, input, isRadioSelected ->
            updateWidget { control ->
                control.y1.name = input
                false
            }
        }
        adapter.setRangeChangedListener(R.id.y1_range) { itemId, min, max ->
            updateWidget { control ->
                control.y1.setMax(max.toFloat())
                control.y1.setMin(min.toFloat())
                false
            }
        }

        adapter.setTextEditListenerById(R.id.x2_name) { itemId, input, isRadioSelected ->
            updateWidget { control ->
                control.x2.name = input
                false
            }
        }
        adapter.setRangeChangedListener(R.id.x2_range) { itemId, min, max ->
            updateWidget { control ->
                control.x2.setMax(max.toFloat())
                control.x2.setMin(min.toFloat())
                false
            }
        }

        adapter.setTextEditListenerById(R.id.y2_name) { itemId, input, isRadioSelected ->
            updateWidget { control ->
                control.y2.name = input
                false
            }
        }
        adapter.setRangeChangedListener(R.id.y2_range) { itemId, min, max ->
            updateWidget { control ->
                control.y2.setMax(max.toFloat())
                control.y2.setMin(min.toFloat())
                false
            }
        }
    }

    /**
     * Starts from the base items and appends in a fixed order: the release switch, then the X axis
     * group, the Y axis group and the four default points. The order of the plus calls is the
     * order of the returned array; each plus returns a new array, so items is reassigned every
     * time.
     */
    override fun buildSettings(widget: SlopeControl): Array<ListItem> {
        var items = super.buildSettings(widget)

        items = items.plus(
            TitleSwitchListItem(
                id = R.id.send_on_release,
                titleResId = R.string.slope_send_on_release,
                checked = widget.isSendOnReleaseOn
            )
        )

        // Header and labels reuse one format string with the axis letter filled in, so X and Y
        // share the same resources.
        items = items.plus(HeaderListItem(R.id.x_axis_header, title = getString(R.string.slope_axis,
            "X")))
        // Axis names must be unique, unlike the point names further down, which set
        // isUniqueNameRequired to false.
        items = items.plus(
            TextInputListItem(
                id = R.id.x_axis_name, text = getString(R.string
                .slope_axis_name, "X"),
                inputText = widget.xAxis.name,
                isUniqueNameRequired = true
            )
        )
        // The axis bounds themselves can only be picked within a fixed 0..100 window, while the
        // current min and max come from the control.
        items = items.plus(
            MinMaxNumberInputListItem(
                id = R.id.x_axis_range, nameMin = getString(R.string.slope_min, "X"), nameMax = getString(R.string
                .slope_max, "X"), minRange = 0.0,
                maxRange = 100.0, min = widget.xAxis.min.toDouble(), max = widget
                    .xAxis.max.toDouble(), decimalsFormat = format
            )
        )
        // Move step and grid step share one row with separate ids, which are the ids the two
        // double listeners in addAdapterItems listen on. Move step may reach the full axis size
        // (at least 1), grid step only half of it (at least 1): a size of 10 gives limits of 10
        // and 5, and a size of 1 gives 1 and 1 because 0.5 is raised to 1.
        items = items.plus(
            TwoNumberInputListItem(
                id = R.id.x_axis_steps,
                id1 = R.id.x_axis_move_step,
                value1Text = getString(R.string.configuration_step, "X"),
                id2 = R.id.x_axis_grid_step,
                value2Text = getString(R.string.slope_grid, "X"),
                value1 = widget.xAxis.moveStep.toDouble(),
                min1 = if (widget.xAxis.min < 0) -0.01 else 0.01, max1 = widget
                    .xAxis.size.coerceAtLeast(1f).toDouble(),
                value2 = widget.xAxis.gridStep.toDouble(), min2 = 0.01, max2 = (widget
                    .xAxis.size / 2f).coerceAtLeast(1f).toDouble(),
                decimalsFormat1 = format, decimalsFormat2 = format
            )
        )

        // Y axis group, built the same way as the X group with the letter Y.
        items = items.plus(HeaderListItem(R.id.y_axis_header, title = getString(R.string.slope_axis, "Y")))
        items = items.plus(
            TextInputListItem(
                id = R.id.y_axis_name, text = getString(R.string
                .slope_axis_name, "Y"),
                inputText = widget.yAxis.name, isUniqueNameRequired = true
            )
        )
        items = items.plus(
            MinMaxNumberInputListItem(
                id = R.id.y_axis_range, nameMin = getString(R.string.slope_min, "Y"), nameMax = getString(R.string
                    .slope_max, "Y"),
                minRange = 0.0,
                maxRange = 100.0, min = widget.yAxis.min.toDouble(), max =
                widget.yAxis.max.toDouble(), decimalsFormat = format
            )
        )
        items = items.plus(
            TwoNumberInputListItem(
                id = R.id.y_axis_steps,
                id1 = R.id.y_axis_move_step,
                value1Text = getString(R.string.configuration_step, "Y"),
                id2 = R.id.y_axis_grid_step,
                value2Text = getString(R.string.slope_grid, "Y"),
                value1 = widget.yAxis.moveStep.toDouble(),
                min1 = if (widget.yAxis.min < 0) -0.01 else 0.01,
                max1 = widget.yAxis.size.coerceAtLeast(1f).toDouble(),
                value2 = widget.yAxis.gridStep.toDouble(),
                min2 = 0.01,
                max2 = (widget.yAxis.size / 2f).coerceAtLeast(1f).toDouble(),
                decimalsFormat1 = format, decimalsFormat2 = format
            )
        )

        // Default points section; each point gets a name field and a min/max pair whose allowed
        // range is the current bounds of its axis, X for X1 and X2 and Y for Y1 and Y2.
        items = items.plus(HeaderListItem(R.id.default_points_header, titleResId = R.string.slope_default_points))
        items = items.plus(
            TextInputListItem(
                id = R.id.x1_name,
                title = "X1",
                inputText = widget.x1.name,
                isUniqueNameRequired = false
            )
        )
        // These minRange and maxRange values are the ones the axis range listener rewrites later,
        // so the two places must use the same ids.
        items = items.plus(
            MinMaxNumberInputListItem(
                id = R.id.x1_range,
                nameMin = getString(R.string.slope_min, "X1"),
                nameMax = getString(R.string.slope_max, "X1"),
                minRange = widget.xAxis.min.toDouble(),
                maxRange = widget.xAxis.max.toDouble(),
                min = widget.x1.min.toDouble(),
                max = widget.x1.max.toDouble(),
                decimalsFormat = format
            )
        )
        items = items.plus(
            TextInputListItem(
                id = R.id.y1_name,
                title = "Y1",
                inputText = widget.y1.name,
                isUniqueNameRequired = false
            )
        )
        items = items.plus(
            MinMaxNumberInputListItem(
                id = R.id.y1_range,
                nameMin = getString(R.string.slope_min, "Y1"),
                nameMax = getString(R.string.slope_max, "Y1"),
                minRange = widget.yAxis.min.toDouble(),
                maxRange = widget.yAxis.max.toDouble(),
                min = widget.y1.min.toDouble(),
                max = widget.y1.max.toDouble(),
                decimalsFormat = format
            )
        )

        items = items.plus(
            TextInputListItem(
                id = R.id.x2_name,
                title = "X2",
                inputText = widget.x2.name,
                isUniqueNameRequired = false
            )
        )
        items = items.plus(
            MinMaxNumberInputListItem(
                id = R.id.x2_range,
                nameMin = getString(R.string.slope_min, "X2"),
                nameMax = getString(R.string.slope_max, "X2"),
                minRange = widget.xAxis.min.toDouble(),
                maxRange = widget.xAxis.max.toDouble(),
                min = widget.x2.min.toDouble(),
                max = widget.x2.max.toDouble(),
                decimalsFormat = format
            )
        )
        items = items.plus(
            TextInputListItem(
                id = R.id.y2_name,
                title = "Y2",
                inputText = widget.y2.name,
                isUniqueNameRequired = false
            )
        )
        items = items.plus(
            MinMaxNumberInputListItem(
                id = R.id.y2_range,
                nameMin = getString(R.string.slope_min, "Y2"),
                nameMax = getString(R.string.slope_max, "Y2"),
                minRange = widget.yAxis.min.toDouble(),
                maxRange = widget.yAxis.max.toDouble(),
                min = widget.y2.min.toDouble(),
                max = widget.y2.max.toDouble(),
                decimalsFormat = format
            )
        )

        return items
    }

    /**
     * Applies the bottom-margin insets once the view exists; onDestroyView removes the listener so
     * it stays paired with this call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyInsets()
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        // Clears before super while the view is still reachable; the safe call makes this a no-op
        // when there is no view.
        view?.clearInsetsListener()
        super.onDestroyView()
    }
}
