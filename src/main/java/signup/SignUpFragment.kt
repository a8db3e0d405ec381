/*
 * Shows the sign-up screen and forwards its button tap to the host activity if it implements
 * SignUpActionListener; otherwise the tap does nothing. On view creation, any error message
 * already held by the activity-scoped SignUpViewModel replaces the title text.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.binding6.IconIllustrationBinding
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.LayoutStrategy
import cc.zenbefen.login.viewmodel.SignUpViewModel
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.setupBackNavigation

/**
 * Fragment with sign up.
 */
internal class SignUpFragment : HiltInjectableView() {

    private var _binding: IconIllustrationBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private val binding: IconIllustrationBinding
        get() = _binding!!

    private val viewModel by activityViewModels<SignUpViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = IconIllustrationBinding.inflate(inflater, container, false)

        binding.root.applyBottomInsetsToViews(binding.appBar, binding.container)

        binding.toolbar.setupBackNavigation(this)

        binding.button.setOnClickListener { onSignUpClicked(it) }

        return binding.root
    }

    override fun createOrientationHelper(): LayoutStrategy {
        // Reads binding.container, so it must be called only while the view exists.
        return ConstraintPercentStrategy(binding.container)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            button.setOnClickListener(null)
        }
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The current value is read once, not observed, so an error set later appears only when
        // the view is created again.
        viewModel.errorMessage.value?.let { message ->
            binding.title.text = message
        }
    }

    private fun onSignUpClicked(v: View?) {
        (activity as? SignUpActionListener)?.onSignUpButtonClick()
    }
}
