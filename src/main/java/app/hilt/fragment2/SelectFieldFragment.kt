/*
 * Lets the user pick one value for an options meta field. A click on the picker opens a dialog
 * chosen by the options list: more than five options use a list picker, and up to five use an
 * options dialog. With no options list, only id 123 gets a time-zone list. Results come back
 * through onOptionSelected, which receives a position in options, or onSelectionChanged, which
 * receives the value. Both show the choice and store it in the meta field only when the picker's
 * validate returns null.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.zenbefen.slider.ListPickerDialogFragment
import app.zenbefen.slider.OptionsDialogs
import app.binding2.PickerIllustrationBinding
import app.ids.values.SignUpFieldIds
import app.util.FormatUtils
import metafields.OptionsMetaField
import java.util.ArrayList

/**
 * Fragment for a meta field whose value is picked from its list of options.
 */
class SelectFieldFragment : BaseMetaFieldFragment<OptionsMetaField>(OptionsMetaField::class.java),
    ListPickerDialogFragment.OnSelectionChangedListener,
    OptionsDialogs.OptionListener {

    private var binding: PickerIllustrationBinding? = null

    /**
     * Non-null view of binding. Reading it before onCreateView or after onDestroyView throws.
     */
    private val inputLayout: PickerIllustrationBinding
        get() = binding!!

    private fun handleClick(view: View) {
        showPicker()
    }

    private fun showPicker() {
        metaField?.options ?: run {
            // Without options only the time zone field (id 123) has a picker
            if (metaField?.id == 123) {
                ListPickerDialogFragment
                    .forTimeZones(metaField?.value.toString())
                    .show(childFragmentManager, "TimeZoneListPicker")
            }
            return
        }

        // At this point options is non-null, so these returns only guard the nullable property
        // being read again.
        val currentValue = metaField ?: return
        val options = currentValue.options ?: return

        // With six options, the list picker opens with the current value preselected by its index,
        // which is -1 when that value is not among the options. With five or fewer, each option
        // becomes an item in the options dialog.
        if (options.size > 5) {
            ListPickerDialogFragment
                .newInstanceWithIndex(
                    metaField?.name,
                    options,
                    options.indexOf(metaField?.value.toString()),
                    false,
                    false
                )
                .show(childFragmentManager, "OptionsPicker")
        } else {
            val optionItems: MutableList<OptionsDialogs.OptionItem> = ArrayList(options.size)
            for (eachIndex in options.indices) {
                val eachOption = options[eachIndex]
                // Each item's second builder argument is the option's position in options, and
                // onOptionSelected reads the value back by position.
                optionItems += OptionsDialogs.OptionItem
                    .builder(10, eachIndex)
                    .title(eachOption)
                    .build()
            }

            // The dialog title is the field's name, or the action_select string when the name is
            // null.
            OptionsDialogs
                .newInstance(
                    metaField?.name ?: getString(SignUpFieldIds.action_select),
                    *optionItems.toTypedArray()
                )
                .show(childFragmentManager, "OptionsPicker")
        }
    }

    override fun onOptionSelected(dialog: String?, index: Int) {
        val options = metaField?.options
        // Ignores a null options list and any index outside it. For example, with three options,
        // an index of 3 or -1 changes nothing.
        if (options != null && index >= 0 && index < options.size) {
            val value: String = options[index]
            inputLayout.picker.setText(value)
            // The picker shows the choice even when validation fails; the value is stored only
            // when validate returns null.
            if (inputLayout.picker.validate() == null) {
                metaField?.value = value
            }
        }
    }

    override val promptView: TextView get() {
        return this.inputLayout.text
    }

    override fun bindMetaField(metaField: OptionsMetaField) {
        super.bindMetaField(metaField)

        // A non-empty name becomes the label. Otherwise position is used, unless it is -1, in
        // which case no label is set. For id 123, the time-zone label then replaces either one.
        val pickerLayout = inputLayout.picker
        pickerLayout.setRequired(metaField.isRequired)
        if (metaField.name.isNullOrEmpty()) {
            if (metaField.position != -1) {
                pickerLayout.setLabel(metaField.position)
            }
        } else {
            pickerLayout.setLabel(metaField.name)
        }
        pickerLayout.setText(metaField.value)

        if (metaField.id == 123) {
            inputLayout.picker.setLabel(SignUpFieldIds.action_time_zone)
        }
    }

    override fun onSelectionChanged(dialog: String?, index: Int, value: String?) {
        val currentMetaField = metaField
        // For id 123, the picker shows the label FormatUtils builds from the value, but the raw
        // value is what gets stored.
        if (currentMetaField != null && currentMetaField.id == 123) {
            this.inputLayout.picker.setText(FormatUtils.getTimeZoneLabel(value))
        } else {
            this.inputLayout.picker.setText(value)
        }
        inputLayout.picker.validate()
        if (inputLayout.picker.validate() == null) {
            metaField?.value = value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PickerIllustrationBinding.inflate(inflater, container, false)
        // The listener set here is cleared in onDestroyView before the binding is dropped.
        binding?.picker?.setOnClickListener(View.OnClickListener { handleClick(it) })
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.picker?.setOnClickListener(null)
        binding = null
    }
}
