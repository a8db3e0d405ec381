/*
 * Supplies BaseTextInputFragment with its views. It inflates IllustrationInputTernaryBinding in
 * onCreateView and exposes that binding's text view as promptView and its input as inputLayout.
 * Both getters throw if read before onCreateView or after onDestroyView, which drops the binding.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import app.binding2.IllustrationInputTernaryBinding

/**
 * Fragment showing a prompt and a text input.
 */
class TextFieldFragment : BaseTextInputFragment() {

    private var binding: IllustrationInputTernaryBinding? = null

    override val promptView: TextView get() {
        return binding!!.text
    }

    override val inputLayout: ZenbefenTextInputLayout
        get() = binding!!.input

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = IllustrationInputTernaryBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding after super.onDestroyView means the base class still sees the views
        // while it handles the teardown.
        binding = null
    }
}
