/*
 * A free-text meta field. onCreateView inflates a TextInputIconBinding, whose inputLayout is
 * handed to the base class through getInputLayout. bindMetaField fills the icon, name and
 * description, then installs the field's regular expression as a validator. A regex that fails to
 * compile is logged, and the input is left without that validator.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.TextInputIconBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import app.ids.values.SignUpFieldIds
import app.logging.LogManager
import app.validation.PatternValidator
import com.zenbefen.android.model.core.device.metafields.TextMetaField
import java.util.regex.Pattern
import app.assets.IconLabelFormatter

class TextMetaFieldFragment : AbstractTextMetaFieldFragment<TextMetaField>(TextMetaField::class.java) {

    private var binding: TextInputIconBinding? = null

    /**
     * Null outside the view's lifetime.
     */
    override fun getInputLayout(): ZenbefenTextInputLayout? {
            return binding?.inputLayout
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextInputIconBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun bindMetaField(metaField: TextMetaField) {
        // The base class binds its part first, then the icon, name and description are filled
        // here.
        super.bindMetaField(metaField)

        binding?.apply {
            illustrationView.text = IconLabelFormatter.decodeIfEncodedOrDefault(
                metaField.icon,
                getString(SignUpFieldIds.defaultIcon)
            )
            if (nameVisible) {
                footerView.text = metaField.name
            } else {
                footerView.visibility = View.GONE
            }
            titleView.text = metaField.description
            titleView.visibility =
                if (metaField.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val validationRegExp = metaField.validationRegExp
        val pattern = if (validationRegExp != null) {
            // runCatching keeps a malformed pattern, which throws PatternSyntaxException, from
            // aborting the binding. The pattern text is logged with the error.
            runCatching {
                Pattern.compile(validationRegExp)
            }.onFailure {
                LogManager.logError("TextMeta", validationRegExp, it)
            }.getOrNull()
        } else null
        // When there is no usable pattern, setValidator is not called at all.
        if (pattern != null) {
            binding?.inputLayout?.setValidator(PatternValidator(pattern))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared after super, so base teardown still runs while the binding is set.
        this.binding = null
    }

}
