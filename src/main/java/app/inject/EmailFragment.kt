/*
 * Shows an EmailMetaField in a text form with an icon label, on top of
 * AbstractTextMetaFieldFragment. Its binding is created in onCreateView and cleared in
 * onDestroyView, and bindMetaField fills the label, footer and title only while the binding
 * exists.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.TextIconBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import app.assets.IconLabelFormatter
import app.ids.values.SignUpFieldIds
import com.zenbefen.android.model.core.device.metafields.EmailMetaField

internal class EmailFragment :
    AbstractTextMetaFieldFragment<EmailMetaField>(
        EmailMetaField::class.java
    ) {

    private var binding: TextIconBinding? = null

    override fun getInputLayout(): ZenbefenTextInputLayout? {
        return binding?.inputLayout
    }

    override fun bindMetaField(metaField: EmailMetaField) {
        super.bindMetaField(metaField)
        // Skipped without a view. The label falls back to the default label string when
        // decodeIfEncodedOrDefault gives no decoded icon.
        binding?.let { binding ->
            binding.illustrationView.text = IconLabelFormatter.decodeIfEncodedOrDefault(
                metaField.icon,
                getString(SignUpFieldIds.defaultIconLabel)
            )

            // Only the hidden case sets visibility here.
            if (isNameVisible) {
                binding.footerView.text = metaField.name
            } else {
                binding.footerView.visibility = View.GONE
            }

            binding.titleView.text = metaField.description
            // A null or empty description hides the title.
            binding.titleView.visibility = if (metaField.description.isNullOrEmpty())
                View.GONE else View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TextIconBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
