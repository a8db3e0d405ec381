/*
 * Text-input meta-field fragment that inflates the illustration layout and also sets the
 * illustration text according to the field's id. Prompt, label, value binding and write-back all
 * come from the base classes. The binding exists only between onCreateView and onDestroyView.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.IllustrationInputBinding
import app.ids.values.SignUpFieldIds
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import metafields.AppMetaField

class TextMetaFieldFragment : BaseTextInputFragment() {

    private var binding: IllustrationInputBinding? = null

    override val promptView: TextView
        get() = binding!!.text

    override val inputLayout: ZenbefenTextInputLayout
        get() = binding!!.input

    /**
     * Called from the base onViewCreated, after onCreateView, so the binding is already inflated
     * here.
     */
    override fun bindMetaField(metaField: AppMetaField) {
        super.bindMetaField(metaField)

        // Ids in the first group get the primary illustration text and those in the second get the
        // secondary one; any other id leaves the text as inflated.
        when (metaField.id) {
            8, 9, 10, 15, 16, 17
            -> binding?.illustration?.setText(SignUpFieldIds.illustrationText)

            41, 42, 43
            -> binding?.illustration?.setText(SignUpFieldIds.secondaryIllustrationText)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = IllustrationInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Calls super before clearing the binding so the base class can still reach inputLayout.
        super.onDestroyView()
        binding = null
    }

}
