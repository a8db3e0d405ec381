/*
 * Shows an untitled progress dialog that the user cannot cancel. Its "hideOnLogin" argument
 * decides whether the dialog closes itself. When the flag is set, onViewCreated registers a LOGIN
 * server listener that dismisses the dialog. With the flag set, onResume also dismisses it at once
 * if the app reports being in the foreground. onStart gives the window a transparent background,
 * and the binding is released in onDestroy.
 */
package app.device.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import app.ui.layout.getZenbefenApp
import app.ui.layout.addServerListener
import app.ui.binding3.ProgressLayoutBinding
import app.zenbefen.slider.BaseDialogFragment
import app.zenbefen.slider.DialogStyles
import com.zenbefen.android.model.protocol.Action

class HideOnLoginDialogFragment : BaseDialogFragment() {

    private var binding: ProgressLayoutBinding? = null

    companion object {
        /**
         * The flag defaults to true. Passing false keeps the dialog up until other code dismisses
         * it.
         */
        fun create(hideOnLogin: Boolean = true): HideOnLoginDialogFragment {
            return HideOnLoginDialogFragment().apply {
                arguments = bundleOf(
                    "hideOnLogin" to hideOnLogin
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        setStyle(DialogFragment.STYLE_NO_TITLE, DialogStyles.getDialogStyle(context))
        // Blocks dismissal by the back button or by touching outside the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressLayoutBinding.inflate(inflater, container, false)
        return binding!!.progressLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A missing arguments bundle gives null, which compares unequal to true, so the flag reads
        // false. A bundle without the key reads the default, true.
        val hideOnLogin = arguments?.getBoolean("hideOnLogin", true) == true

        if (hideOnLogin && activity?.getZenbefenApp()?.isInForeground() == true) {
            // Allows the removal even after instance state has been saved, where a plain dismiss
            // would throw.
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            WindowCompat.setDecorFitsSystemWindows(this, true)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Follows the same null-arguments rule as onResume, so without arguments no listener is
        // added.
        if (arguments?.getBoolean("hideOnLogin", true) == true) {
            // Closes the dialog once a response with id 2 arrives
            addServerListener(Action.LOGIN) {
                dismiss()
            }
        }
    }
}
