package app.ui.layout

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.repository.DeviceStateCache
import app.util.DeviceUtils
import cc.zenbefen.core.activity.ServiceActivity
import cc.zenbefen.core.activity.SidePanelActivity
import cc.zenbefen.core.utils.ServerListenerCodeLifecycleObserver
import cc.zenbefen.theme.input.ValidatedTextInput
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.App
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.utils.cache.AppCache

/**
 * Hides the keyboard and navigates back: through the [SidePanelActivity], by popping the back stack
 * or by finishing the source activity.
 */
fun Fragment.navigateBack() {
    // The keyboard is hidden before navigating, so it does not stay open over the previous screen.
    activity?.let { DeviceUtils.hideKeyboard(it) }
    if (activity is SidePanelActivity) {
        (activity as SidePanelActivity).handleBackPress()
    } else {
        // When the back stack is empty there is nothing to pop, so the activity is finished
        // instead.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }
}

/**
 * Hides the keyboard for the input and navigates back: through the [SidePanelActivity]
 * or by popping the back stack.
 */
fun Fragment.navigateBackWithInput(input: ValidatedTextInput) {
    // Unlike navigateBack, this never finishes the activity. With an empty back stack the pop does
    // nothing, so the screen stays open.
    activity?.hideKeyboard(input)

    if (activity is SidePanelActivity) {
        (activity as SidePanelActivity).handleBackPress()
    } else {
        // parentFragmentManager throws IllegalStateException if the fragment is not attached.
        parentFragmentManager.popBackStack()
    }
}

/**
 * Sets up the toolbar back button to navigate back.
 */
fun ZenbefenMaterialToolbar.setToolbarBackNavigation(fragment: Fragment) {
    setNavigationBack()
    setNavigationOnClickListener { fragment.navigateBack() }
}

/**
 * This is the same as setToolbarBackNavigation, except the keyboard for the given input is hidden
 * through navigateBackWithInput.
 */
fun ZenbefenMaterialToolbar.setToolbarNavigationWithInput(
    fragment: Fragment,
    input: ValidatedTextInput
) {
    setNavigationBack()
    setNavigationOnClickListener { fragment.navigateBackWithInput(input) }
}

/**
 * Sets up the toolbar back button to finish the source activity.
 */
fun ZenbefenMaterialToolbar.setToolbarFinishNavigation(fragment: Fragment) {
    setNavigationBack()
    setNavigationOnClickListener { fragment.activity?.finish() }
}

/**
 * Hides keyboard for the current keyboard
 */
fun Fragment.hideKeyboard(editText: EditText?) {
    editText?.let { field ->
        requireActivity().let {
            DeviceUtils.hideKeyboardForView(
                it,
                field
            )
        }
    }
}

/**
 * Hides keyboard for the current keyboard
 */
fun Fragment.hideKeyboardForInput(input: ValidatedTextInput?) {
    input?.let { input1 ->
        requireActivity().let {
            DeviceUtils.hideKeyboardForView(
                it,
                input1.editText
            )
        }
    }
}

/**
 * Shows a keyboard for a particular input
 */
fun Fragment.showKeyboardForInput(input: ValidatedTextInput?) {
    input?.let { input1 ->
        DeviceUtils.showKeyboard(input1.editText, requireActivity().window)
    }
}

/**
 * Shows a keyboard for a particular input
 */
fun DialogFragment.showDialogKeyboard(input: ValidatedTextInput?) {
    // requireDialog throws IllegalStateException when the dialog has not been created yet, for
    // example when this is called before onCreateDialog.
    input?.let { input1 ->
        DeviceUtils.showKeyboard(input1.editText, requireDialog().window)
    }
}

/**
 * Returns the app cache
 */
fun Fragment.getAppCache(): AppCache {
    return getZenbefenApp().cache
}

fun Fragment.getZenbefenApp(): App {
    // This fails with an exception outside the attached state, so call it only while the fragment
    // has an activity.
    return requireActivity().getZenbefenApp()
}

fun Fragment.getDashboardRepository(): DeviceStateCache {
    return getZenbefenApp().dashboardRepository
}

/**
 * Hides side panel
 */
fun Fragment.collapseSidePanel() {
    // These side-panel calls do nothing silently when the host is any other activity type.
    if (activity is SidePanelActivity) {
        (activity as SidePanelActivity).closeSidePanel()
    }
}

/**
 * Opens fragment in side panel
 */
fun Fragment.showPanelFragment(fragment: Fragment, tag: String?) {
    if (activity is SidePanelActivity) {
        (activity as SidePanelActivity).openSidePanelFragment(fragment, tag)
    }
}

/**
 * Hides source activity
 */
fun Fragment.finishActivity() {
    // ServiceActivity hosts close through finishActivity. Any other activity is finished directly.
    if (activity is ServiceActivity) {
        (activity as ServiceActivity).finishActivity()
    } else {
        activity?.finish()
    }
}

/**
 * Passes action to [ServiceActivity] for handling
 */
fun Fragment.handleServerAction(action: ServerAction) {
    // When the host is not a ServiceActivity, the action is dropped without any error.
    if (activity is ServiceActivity) {
        (activity as ServiceActivity).sendAction(action)
    }
}

/**
 * Adds a strongly stype listener using syntactic sugar
 */
fun Fragment.addServerListener(serverCode: Short, onServerResponse: (ServerResponse) -> Unit) {
    // The observer is tied to this fragment's lifecycle, so each call registers another observer
    // and calls are not de-duplicated.
    lifecycle.addObserver(ServerListenerCodeLifecycleObserver(this, serverCode, onServerResponse))
}

/**
 * Adds a strongly stype listener using syntactic sugar
 */
fun Fragment.addServerListeners(vararg actionIds: Short, onServerResponse: (ServerResponse) -> Unit) {
    // One observer is created for each code, all sharing the same callback. Duplicate codes
    // register twice, and an empty argument list registers nothing.
    for (serverCode in actionIds) {
        lifecycle.addObserver(ServerListenerCodeLifecycleObserver(this, serverCode, onServerResponse))
    }
}

/**
 * Adds the removal of every fragment of the manager to the transaction. Can be invoked before [FragmentTransaction.commit]
 */
fun FragmentTransaction.removeAllFragments(fragmentManager: FragmentManager): FragmentTransaction {
    // Every fragment the given manager holds at this moment is removed by this transaction.
    // Fragments added later are not included.
    fragmentManager.fragments.forEach { remove(it) }
    return this
}
