/*
 * Shows a pair meta field as two text inputs whose binding exists only between onCreateView and
 * onDestroyView. onCreateView inflates the panel and wires each input to write its text into the
 * field's first or second value. bindMetaField then fills labels, required flags and texts from
 * the field, and isValid checks both inputs. Each method that touches the views returns early or
 * falls back when the binding is null.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.DualInputPanelBinding
import metafields.PairMetaField

/**
 * The two inputs of a pair of fields (the lowest and highest value of a range): each is labelled
 * with its field's name and writes its field's value.
 */
class PairMetaFieldFragment : BaseMetaFieldFragment<PairMetaField>(PairMetaField::class.java) {

    private var binding: DualInputPanelBinding? = null

    /**
     * The !! throws when this is read before onCreateView or after onDestroyView, so callers may
     * use it only while the view exists.
     */
    override val promptView: TextView
        get() = binding!!.text

    override fun bindMetaField(metaField: PairMetaField) {
        super.bindMetaField(metaField)
        val binding = binding ?: return
        val fields = metaField.fields
        with(binding.inputOne) {
            // A missing field at index 0 or 1, or a null name, leaves that input's label as it
            // was, while the required flag and text are still set.
            fields.getOrNull(0)?.name?.let { setLabel(it) }
            setRequired(metaField.isFirstRequired)
            setText(metaField.first)
        }
        with(binding.inputTwo) {
            fields.getOrNull(1)?.name?.let { setLabel(it) }
            setRequired(metaField.isSecondRequired)
            setText(metaField.second)
        }
    }

    override fun isValid(): Boolean {
        val binding = binding ?: return true
        // The and operator does not short-circuit, so validate() runs on both inputs even when the
        // first already fails. An input passes when validate() returns null or an empty result,
        // and with no view the pair counts as valid.
        return binding.inputOne.validate().isNullOrEmpty() and binding.inputTwo.validate().isNullOrEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DualInputPanelBinding.inflate(inflater, container, false)
        this.binding = binding
        bindInputLayout(binding.inputOne, this) { field, text -> field.first = text }
        bindInputLayout(binding.inputTwo, this) { field, text -> field.second = text }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The validation callbacks are detached before the binding is dropped, so neither input
        // keeps calling into this fragment after its view is gone.
        binding?.inputOne?.setOnTextValidationChanged(null)
        binding?.inputTwo?.setOnTextValidationChanged(null)
        binding = null
    }
}
