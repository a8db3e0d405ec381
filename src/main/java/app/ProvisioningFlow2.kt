/*
 * Abstract base for a provisioning flow: for a given activity, subclasses supply the fragments and
 * dialog it shows, the permissions it needs and whether it is available. The main fragment and the
 * permission array may be null.
 */
package app

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import cc.zenbefen.provisioning.model.ProvisioningProtocol

abstract class ProvisioningFlow2 {

    abstract fun createFragment(activity: Activity, protocol: ProvisioningProtocol): Fragment?

    abstract fun getPermissions(activity: Activity): Array<String>?

    abstract fun createDialogFragment(activity: Activity): DialogFragment

    abstract fun createInfoFragment(activity: Activity): Fragment

    abstract fun isAvailable(activity: Activity): Boolean
}
