/*
 * Builds the BiometricLock, which is handed out as the BiometricHandler, and ties it to the
 * process lifecycle through DefaultBiometricLifecycleObserver.
 */
package app.di

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwner
import app.biometric.BiometricLock
import app.di.BiometricHandler
import cc.zenbefen.biometric.DefaultBiometricLifecycleObserver
import cc.zenbefen.core.biometric.BiometricEnterActivity

class BiometricModule {

    fun createBiometricController(context: Context): BiometricHandler {
        // The lock is given a lambda that builds the BiometricEnterActivity intent, so the intent
        // is made only when the lock asks for it.
        val biometricLock = BiometricLock(context) {
            Intent(context, BiometricEnterActivity::class.java)
        }

        // Each call adds one more observer to the process lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            DefaultBiometricLifecycleObserver(biometricLock)
        )
        return biometricLock
    }
}
