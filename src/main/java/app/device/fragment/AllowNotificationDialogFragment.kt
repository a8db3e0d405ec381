/*
 * Shows a card with an icon and two buttons. The icon and the secondary button only dismiss the
 * dialog, while the primary button forwards the allow request to a listener and then dismisses.
 * After the view is created, a ConstraintLayoutStrategy is built over the inflated root. That
 * strategy is re-applied whenever the configuration or the multi-window mode changes. The binding
 * and strategy are set in onCreateView and onViewCreated, and onDestroyView clears the click
 * listeners and both references.
 */
package app.device.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.layout.OrientationStrategy
import app.ui.layout.ConstraintLayoutStrategy
import app.ui.layout.LayoutStrategy
import app.ui.layout.isInMultiWindow
import app.ui.binding3.CardActionBinding
import app.widget.res.Dimens
import app.zenbefen.slider.ScreenSizedDialogFragment

/**
 * Dialog that asks the user to allow notifications.
 */
class AllowNotificationDialogFragment : ScreenSizedDialogFragment() {

    private var binding: CardActionBinding? = null
    private var orientationHelper: LayoutStrategy? = null

    interface OnAllowNotificationDialogListener {
        fun onAllowNotifications()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The parent fragment is checked first, so if both the parent and the activity implement the
     * listener, only the parent is notified. If neither does, nothing is called and the dialog
     * stays open.
     */
    private fun onAllowClick(view: View) {
        val parent = parentFragment

        if (parent is OnAllowNotificationDialogListener) {
            parent.onAllowNotifications()
            dismiss()
        } else if (activity is OnAllowNotificationDialogListener) {
            (activity as? OnAllowNotificationDialogListener)?.onAllowNotifications()
            dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (orientationHelper as? OrientationStrategy)?.apply {
            applyForLifecycle(lifecycle, newConfig, activity.isInMultiWindow)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CardActionBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.iconView.setOnClickListener(this::onDismissClick)
        binding.secondaryButton.setOnClickListener(this::onCancelClick)
        binding.primaryButton.setOnClickListener(this::onAllowClick)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            iconView.setOnClickListener(null)
            secondaryButton.setOnClickListener(null)
            primaryButton.setOnClickListener(null)
        }

        // Both references are dropped with the view, and a new strategy is built on the next
        // onViewCreated.
        binding = null
        orientationHelper = null
    }

    override fun onMultiWindowModeChanged(inMultiWindow: Boolean) {
        super.onMultiWindowModeChanged(inMultiWindow)

        (orientationHelper as? OrientationStrategy)?.apply {
            applyForLifecycle(lifecycle, resources.configuration, inMultiWindow)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `!!` depends on onCreateView having already set the binding in this view lifecycle.
        orientationHelper = ConstraintLayoutStrategy(
            binding!!.root,
            Dimens.disabledConstraints,
            Dimens.enabledConstraints
        )
    }
}
