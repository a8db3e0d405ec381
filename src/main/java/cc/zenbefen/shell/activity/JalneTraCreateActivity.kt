/*
 * Drives a creation flow from the view model's state LiveData, swapping the fragment in one
 * container for each state. Idle shows the template picker, pending shows the creation form, and
 * both inactive and device-awaiting show a loading fragment. Success returns the device id as the
 * result and finishes. Error shows a snackbar and hands control back to the view model. Back
 * presses go to the view model only while it reports a failure state.
 */
package cc.zenbefen.shell.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import loading.LoadingFragment
import app.jalnetra.JalneTraCreateFragment
import app.jalnetra.TileTemplatePickerFragment
import app.model.CreationState
import app.ui.binding.FragmentContainerBinding
import cc.zenbefen.shell.viewmodel.JalneTraCreateViewModel
import cc.zenbefen.theme.material.ZenbefenSnackbar
import id.DefaultResIds

class JalneTraCreateActivity : JalneTraCreateActivityBase() {
    private val viewModel by viewModels<JalneTraCreateViewModel>()


    private val binding by lazy { FragmentContainerBinding.inflate(layoutInflater) }

    /**
     * The callback starts disabled, and each state emission resets its flag, so system back works
     * normally except in failure.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                viewModel.handleBack()
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // The state is reset only on a fresh start; after recreation the restored flow is kept,
        // and the observer receives the latest state again.
        if (supportFragmentManager.fragments.isEmpty()) {
            viewModel.resetState()
        }

        viewModel.stateLiveData.observe(this) { state ->
            backPressedCallback.isEnabled = viewModel.isInFailureState()
            when (state) {
                is CreationState.IdleState -> {
                    supportFragmentManager
                        .beginTransaction().apply {
                            replace(binding.root.id, TileTemplatePickerFragment())
                            commit()
                        }
                }

                is CreationState.PendingState -> {
                    supportFragmentManager
                        .beginTransaction().apply {
                            replace(binding.root.id, JalneTraCreateFragment())
                            commit()
                        }
                }

                is CreationState.InactiveState -> {
                    supportFragmentManager
                        .beginTransaction().apply {
                            // Inactive and device-awaiting both show the same loading fragment,
                            // built with a null argument.
                            replace(binding.root.id, LoadingFragment.newInstance(null))
                            commit()
                        }
                }

                is CreationState.DeviceAwaitingState -> {
                    supportFragmentManager
                        .beginTransaction().apply {
                            replace(binding.root.id, LoadingFragment.newInstance(null))
                            commit()
                        }
                }

                is CreationState.CreationSuccessState -> {
                    // The "deviceId" extra key matches DeviceQuickStartActivity, so callers read
                    // either result the same way.
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "deviceId",
                        state.deviceId
                    )
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

                is CreationState.CreationErrorState -> {
                    ZenbefenSnackbar.makeSuccess(binding.root, DefaultResIds.errorMessage).show()
                    // The view model picks the next state, and any change comes back through this
                    // observer to swap the fragment.
                    viewModel.handleBack()
                }
            }
        }
    }

    companion object
}
