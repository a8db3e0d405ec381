/*
 * Inflates IllustrationInputSenaryBinding and hands its text and input views to
 * BaseTextInputFragment through the promptView and inputLayout overrides.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.IllustrationInputSenaryBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout

/**
 * The text input of the field with id 1 (the organization's description, the sign-up's first
 * field).
 */
class BaseFragment : BaseTextInputFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the getters use !!, so reading them
     * outside that window throws.
     */
    private var binding: IllustrationInputSenaryBinding? = null

    override val promptView: TextView
        get() = binding!!.text

    override val inputLayout: ZenbefenTextInputLayout
        get() = binding!!.input

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container, since the fragment manager attaches the
        // returned root itself.
        binding = IllustrationInputSenaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so the fragment keeps no reference to the destroyed
        // view tree.
        binding = null
    }
}
