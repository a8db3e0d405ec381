/*
 * Text-input meta-field fragment that uses the tertiary illustration layout, exposing its prompt
 * and input views to the base classes.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.IllustrationInputTertiaryBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout

class TertiaryMetaFieldFragment : BaseTextInputFragment() {

    /**
     * The getters force-unwrap this binding, so promptView and inputLayout are usable only while
     * the view exists.
     */
    private var binding: IllustrationInputTertiaryBinding? = null

    override val promptView: TextView
        get() = binding!!.text

    override val inputLayout: ZenbefenTextInputLayout
        get() = binding!!.input

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = IllustrationInputTertiaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // super must run before the binding is cleared, because the base onDestroyView detaches
        // the callback from inputLayout.
        super.onDestroyView()
        binding = null
    }

}
