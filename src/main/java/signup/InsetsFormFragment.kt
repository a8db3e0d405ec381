/*
 * Shows a scroll layout whose content gets top inset padding, with its behaviour set by two
 * boolean flags that create stores in the arguments bundle. The flags are read from the arguments
 * on each access, so they come back whenever the fragment is rebuilt from those arguments. When
 * changesOn is set, the orientation helper wraps the inflated layout, which needs the binding to
 * exist first. When insetsOn is set, an inset pass is requested once the view exists.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.device.fragment.OrientationAwareFragment
import app.ui.binding6.ContactsScrollBinding
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.LayoutStrategy
import cc.zenbefen.theme.material.applyTopInsetPadding

class InsetsFormFragment : OrientationAwareFragment() {

    companion object Factory {
        /**
         * changesOn defaults to insetsOn, so create(true) turns both on, while create(true, false)
         * keeps only the inset handling.
         */
        fun create(
            insetsOn: Boolean = false,
            changesOn: Boolean = insetsOn
        ): InsetsFormFragment {
            return InsetsFormFragment().apply {
                arguments = bundleOf(
                    "insetsOn" to insetsOn,
                    "changesOn" to changesOn
                )
            }
        }
    }

    private val changesOn: Boolean
        get() = arguments?.getBoolean("changesOn") ?: false
    private val insetsOn: Boolean
        get() = arguments?.getBoolean("insetsOn") ?: false

    private var binding: ContactsScrollBinding? = null

    override fun createOrientationHelper(): LayoutStrategy? {
        return when {
            changesOn -> ConstraintPercentStrategy(binding!!.insetsLayout)
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ContactsScrollBinding.inflate(inflater, container, false)

        binding!!.insetsLayout.applyTopInsetPadding()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (insetsOn)
            ViewCompat.requestApplyInsets(view)
    }
}
