/*
 * Marks biometric authentication as pending each time the observed lifecycle starts, if the
 * handler can authenticate and is enabled; stopping does nothing.
 */
package cc.zenbefen.biometric

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.BiometricHandler

class DefaultBiometricLifecycleObserver(private val handler: BiometricHandler) :
    DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        if (handler.canAuthenticate() && handler.enabled) {
            handler.setPending(true)
        }
    }

    override fun onStop(owner: LifecycleOwner) {

    }
}
