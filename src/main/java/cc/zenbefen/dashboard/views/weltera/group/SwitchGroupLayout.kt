/*
 * Group tile with one on/off switch and three label/value rows, built on the shared group layout.
 * onInit inflates the layout into this view, wires the inherited title and chips to the bound
 * views and applies the alignment; the other methods depend on the bindings it sets. setValue
 * fills the tile from a template alone with the switch disabled. updateFromGroup refreshes it from
 * live group data, and updateSwitchState refreshes it from a switch state already known. In both
 * update methods, the stored checked listener is detached around setChecked and then reattached,
 * so applying a value does not reach it.
 */
package cc.zenbefen.dashboard.views.weltera.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.theme.LabelValueView
import cc.zenbefen.theme.material.ZenbefenSwitch
import cc.zenbefen.theme.material.expandTouchArea
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate
import app.dashboard.binding.SwitchWidgetBinding

class SwitchGroupLayout : SwitchGroupLayoutBase {
    private lateinit var binding : SwitchWidgetBinding
    private lateinit var labels: Array<LabelValueView>
    /**
     * Kept so the update methods can reattach the listener after clearing it.
     */
    private var checkedListener: ZenbefenSwitch.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun onInit(context: Context) {
        super.onInit(context)

        LayoutInflater.from(context).inflate(DashboardLayouts.switchGroupLayout, this)

        binding = SwitchWidgetBinding.bind(this)

        title = binding.label
        devicesView = binding.secondChip
        statusView = binding.firstChip
        labels = arrayOf(binding.firstLabelValue, binding.secondLabelValue, binding.thirdLabelValue)

        // Both chips get the same horizontal bias from the alignment, and their params are
        // assigned back so the changed bias is applied.
        val devicesParams = binding.secondChip.layoutParams as ConstraintLayout.LayoutParams
        devicesParams.horizontalBias = alignment.constraintBias
        binding.secondChip.layoutParams = devicesParams

        val statusParams = binding.firstChip.layoutParams as ConstraintLayout.LayoutParams
        statusParams.horizontalBias = alignment.constraintBias
        binding.firstChip.layoutParams = statusParams

        binding.flexLayout.justifyContent = alignment.flexJustifyContent

        binding.switchView.expandTouchArea()
    }

    override fun onTextSizeChanged(size: Int) {
        super.onTextSizeChanged(size)
        for (labelValue in labels) {
            labelValue.setTextSize(size.toFloat())
        }
    }

    fun setOnCheckedChangeListener(listener: ZenbefenSwitch.OnCheckedChangeListener?) {
        this.checkedListener = listener
        binding.switchView.setOnCheckedChangeListener(listener)
    }

    fun setValue(template: SwitchWith3LabelsGroupTemplate) {
        // Template-only rendering: the switch is shown checked but disabled, and each row gets a
        // fixed literal string as its value together with the template's own data stream.
        binding.switchView.setEnabled(false)
        binding.switchView.setChecked(true)
        binding.switchView.setCheckedColor(template.switchColor)

        val templateLabels = template.groupLabels

        for (i in templateLabels.indices) {
            val entry = templateLabels[i]
            val icon = entry.icon
            val name = entry.name
            // A row's label is hidden only when both its icon and its name are null or empty. The
            // value is set in either case.
            if ((icon == null || icon.isEmpty()) && (name == null || name.isEmpty())) {
                labels[i].setLabelVisibility(false)
            } else {
                labels[i].setLabelVisibility(true)
                labels[i].setLabelIcon(entry.icon, entry.iconColor)
                labels[i].setLabelText(entry.name, entry.nameColor)
            }
            labels[i].setValueFromStream("3.14159265", entry.valueColor, entry.dataStream)
        }
    }

    fun updateFromGroup(template: SwitchWith3LabelsGroupTemplate, group: Group) {
        // An empty first control stream removes the switch with GONE, which frees its space rather
        // than keeping it.
        if (group.controlDataStreams[0].isEmpty()) {
            if (binding.switchView.visibility == View.VISIBLE) {
                binding.switchView.setVisibility(View.GONE)
            }
        } else {
            if (binding.switchView.visibility != View.VISIBLE) {
                binding.switchView.setVisibility(View.VISIBLE)
            }
            binding.switchView.setEnabled(true)
            binding.switchView.setCheckedColor(template.switchColor)
            // The listener is removed before setChecked so that applying the stream value does not
            // report back as a user change, then it is restored.
            binding.switchView.clearOnCheckedChangeListener()
            val value = group.controlDataStreams[0].value
            // Only the exact string "1" counts as on, so "0", "true" and null all leave the switch
            // off.
            binding.switchView.setChecked("1" == value)
            binding.switchView.setOnCheckedChangeListener(checkedListener)
        }

        val templateLabels = template.groupLabels

        for (i in templateLabels.indices) {
            val entry = templateLabels[i]
            // Stops at three rows because only three label views exist, so extra template labels
            // are ignored.
            if (i >= 3) break
            val icon = entry.icon
            val name = entry.name
            if ((icon == null || icon.isEmpty()) && (name == null || name.isEmpty())) {
                labels[i].setLabelVisibility(false)
            } else {
                labels[i].setLabelVisibility(true)
                labels[i].setLabelIcon(entry.icon, entry.iconColor)
                labels[i].setLabelText(entry.name, entry.nameColor)
            }
            // Each value comes from the group's view stream at the same index as its template
            // label.
            labels[i].setValueFromStream(
                group.viewDataStreams[i].value,
                entry.valueColor,
                group.viewDataStreams[i]
            )
        }
    }

    /**
     * Applies a switch state known from elsewhere without reading group streams. Visibility only
     * moves between VISIBLE and GONE, so a switch that is INVISIBLE stays as it is.
     */
    fun updateSwitchState(template: SwitchWith3LabelsGroupTemplate, isChecked: Boolean,
                          switchVisible: Boolean) {
        binding.switchView.setEnabled(true)
        binding.switchView.clearOnCheckedChangeListener()
        binding.switchView.setChecked(isChecked)
        binding.switchView.setOnCheckedChangeListener(checkedListener)
        binding.switchView.setCheckedColor(template.switchColor)

        if (switchVisible) {
            if (binding.switchView.visibility == View.GONE) {
                binding.switchView.setVisibility(View.VISIBLE)
            }
        } else {
            if (binding.switchView.visibility == View.VISIBLE) {
                binding.switchView.setVisibility(View.GONE)
            }
        }

        val entries = template.groupLabels

        for (i in entries.indices) {
            val entry = entries[i]
            val icon = entry.icon
            val name = entry.name
            if ((icon == null || icon.isEmpty()) && (name == null || name.isEmpty())) {
                labels[i].setLabelVisibility(false)
            } else {
                labels[i].setLabelVisibility(true)
                labels[i].setLabelIcon(entry.icon, entry.iconColor)
                labels[i].setLabelText(entry.name, entry.nameColor)
            }
            // As in setValue, the rows show the fixed literal value rather than live stream data.
            labels[i].setValueFromStream("3.14159265", entry.valueColor, entry.dataStream)
        }
    }
}
