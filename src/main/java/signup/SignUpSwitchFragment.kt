/*
 * Hosts sign-up inside a dual layout: a SignUpPrimaryFragment in the primary container and a
 * secondary form in the sign-up container. Switching between the two layouts goes through a
 * ConstraintLayoutStrategy. The "userSignUpOn" argument chooses SignUpFormFragment or
 * InsetsFormFragment as the secondary form, created with true on enable and false on disable. The
 * binding exists only from onCreateView to onDestroyView, and keyboard height drives the bottom
 * margin of the sign-up area.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.device.fragment.OrientationAwareFragment
import app.res.ids3.LayoutIds
import app.res.ids3.ViewIds
import app.ui.binding6.DualFragmentBinding
import app.ui.layout.ConstraintLayoutStrategy
import app.ui.layout.LayoutStrategy
import cc.zenbefen.theme.material.bindImeAnimation

class SignUpSwitchFragment : OrientationAwareFragment() {

    companion object Factory {

        /**
         * The Bundle is sized for its single key, and the key must match the one readSignUpFlag
         * reads.
         */
        fun newInstance(userSignUpOn: Boolean): SignUpSwitchFragment {
            val fragment = SignUpSwitchFragment()
            val bundle = Bundle(1)
            bundle.putBoolean("userSignUpOn", userSignUpOn)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun readSignUpFlag(): Boolean {
        // With no arguments the flag defaults to true, so the SignUpFormFragment branch is used.
        return arguments?.getBoolean("userSignUpOn") ?: true
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so no view hierarchy is held once the view
     * is gone.
     */
    private var binding: DualFragmentBinding? = null

    override fun createOrientationHelper(): LayoutStrategy {
        return object : ConstraintLayoutStrategy(
            binding!!.root,
            LayoutIds.enabledLayout,
            LayoutIds.disabledLayout
        ) {
            override fun enable(secondary: Boolean) {
                super.enable(secondary)
                // The flag is read again on every enable call, and a fresh fragment is built each
                // time with true as its first argument.
                val secondaryFragment = if (readSignUpFlag()) SignUpFormFragment.create(true, false) else InsetsFormFragment.create(true, false)
                childFragmentManager
                    .q()
                    .o(ViewIds.signUpContainer, secondaryFragment)
                    .h()
            }

            override fun disable(secondary: Boolean) {
                super.disable(secondary)
                // Same choice as in enable, but the new fragment gets false as its first argument.
                val secondaryFragment = if (readSignUpFlag()) SignUpFormFragment.create(false, false) else InsetsFormFragment.create(false, false)
                childFragmentManager
                    .q()
                    .o(ViewIds.signUpContainer, secondaryFragment)
                    .h()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the returned root is attached to the container by the
        // fragment framework.
        val binding = DualFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        // Keep the sign-up form above the keyboard, minus the height of the top part
        binding.root.bindImeAnimation { imeHeight ->
            binding.layoutSignUpAsUser.run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // The margin is the keyboard height minus the top fragment's measured height,
                // floored at zero. For example, a height of 300 with a top of 120 gives 180, while
                // 0 with 120 gives -120, which is raised to 0.
                params.bottomMargin = (imeHeight - binding.topFragment.measuredHeight).coerceAtLeast(0)
                layoutParams = params
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for a fresh insets pass so inset-driven listeners, such as the keyboard binding,
        // run on the newly created view.
        ViewCompat.requestApplyInsets(view)
        // A new SignUpPrimaryFragment is created for ViewIds.primaryContainer on each
        // onViewCreated call.
        childFragmentManager
            .q()
            .o(ViewIds.primaryContainer, SignUpPrimaryFragment())
            .h()
    }
}
