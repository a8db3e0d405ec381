package app.hilt.fragment2

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.IllustrationInputSecondaryBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout

/**
 * The input of a sign-up field that holds a phone number (fields 18 and 40, the organization's
 * phone): a text input with the phone keyboard.
 */
class SignUpFragment : BaseTextInputFragment() {

    private var binding: IllustrationInputSecondaryBinding? = null

    override val promptView: TextView
        get() = binding!!.text

    override val inputLayout: ZenbefenTextInputLayout
        get() = binding!!.input

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = IllustrationInputSecondaryBinding.inflate(inflater, container, false)
        binding!!.input.editText.inputType = InputType.TYPE_CLASS_PHONE
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
