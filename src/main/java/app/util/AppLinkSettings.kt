/*
 * Reports whether the app may open its verified web links, and opens the system screens where the
 * user can change this. It can also start an email app. getLinkHandlingState returns a code of 0,
 * 1 or 2, and openDefaultAppSettings takes that code as value to choose the hint toast it shows
 * after the settings screen opens. Both methods treat platforms below API 31 as having nothing to
 * check or open. openEmailApp first checks through canResolveIntent that some activity can handle
 * the email intent before it launches it.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.verify.domain.DomainVerificationManager
import android.content.pm.verify.domain.DomainVerificationUserState
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zenbefen.android.ResourceIds

class AppLinkSettings {

    companion object {

        /**
         * A new intent is built on each read. It targets the launcher entry of the email app
         * category, and NEW_TASK makes it start in its own task.
         */
        private val emailIntent: Intent
            get() {
                val emailIntent = Intent(Intent.ACTION_MAIN)
                emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return emailIntent
            }
    }

    /**
     * Returns 0 when link handling is fully enabled (or cannot be checked),
     * 1 when it is turned off for the app, 2 when some hosts are not selected.
     */
    fun getLinkHandlingState(context: Context): Int {
        // Domain verification APIs exist only from API 31, so older versions report 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return 0
        val manager =
            context.getSystemService(DomainVerificationManager::class.java)
        val userState: DomainVerificationUserState
        try {
            // A null user state and an unknown package name both give 0, the same as fully
            // enabled.
            userState = manager!!.getDomainVerificationUserState(context.packageName)
                ?: return 0
        } catch (e: PackageManager.NameNotFoundException) {
            return 0
        }

        // Link handling is turned off for the whole app
        if (!userState.isLinkHandlingAllowed) {
            return 1
        }

        // DOMAIN_STATE_NONE marks a host that is neither verified nor selected by the user. For
        // example, one host in NONE and another in SELECTED gives 2.
        val deselectedHosts: Map<String, Int> =
            userState.hostToStateMap.filter { it.value == DomainVerificationUserState.DOMAIN_STATE_NONE }

        return if (deselectedHosts.isNotEmpty()) 2 else 0
    }

    /**
     * Returns false without launching when nothing resolves the intent, and also when the launch
     * throws.
     */
    fun openEmailApp(fragment: Fragment): Boolean {
        val emailIntent: Intent = Companion.emailIntent
        val packageManager = fragment.requireContext().packageManager
        if (!packageManager.canResolveIntent(emailIntent)) return false
        try {
            fragment.startActivity(emailIntent)
            return true
        } catch (t: Throwable) {
            // reported to the caller as not opened
        }
        return false
    }

    /**
     * value is meant to come from getLinkHandlingState: 1 and 2 each add a hint toast after the
     * screen opens, and any other value shows none. Returns false below API 31 or when the screen
     * cannot be started.
     */
    fun openDefaultAppSettings(context: Context, value: Int): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false
        }

        // The manufacturer match is case-sensitive, and on this path the same hint is shown
        // whatever value is.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S
            && Build.MANUFACTURER.contains("samsung")
        ) {
            // Samsung on Android 12: open the app details screen instead
            val uri = Uri.parse("package:" + context.packageName)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            try {
                context.startActivity(intent)
            } catch (t: Throwable) {
                return false
            }
            // The toast is reached only after startActivity has succeeded.
            Toast.makeText(context, ResourceIds.appLinksSamsungHint, Toast.LENGTH_LONG).show()
            return true
        }

        val uri = Uri.parse("package:" + context.packageName)
        val intent = Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, uri)
        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            return false
        }

        // A toast appears only when the settings screen actually opened, because a failed start
        // has already returned false.
        when (value) {
            1 -> {
                Toast.makeText(context, ResourceIds.appLinksDisabledHint, Toast.LENGTH_LONG).show()
            }

            2 -> {
                Toast.makeText(context, ResourceIds.appLinksPartiallyDisabledHint, Toast.LENGTH_LONG).show()
            }
        }

        return true
    }
}
