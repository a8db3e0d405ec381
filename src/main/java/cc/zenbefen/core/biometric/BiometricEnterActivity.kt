package cc.zenbefen.core.biometric

import androidx.core.app.ActivityCompat
import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import app.di.BiometricHandler
import cc.zenbefen.core.LogoUI
import javax.inject.Inject

/**
 * The unlock screen of the biometric lock: it prompts at once; success returns RESULT_OK, the
 * prompt's negative button returns 1 (log out), a failure shows its message and the prompt
 * stays.
 */
class BiometricEnterActivity : BiometricEnterHiltActivity() {

    @Inject
    lateinit var biometricHandler: BiometricHandler

    @Inject
    lateinit var logoUI: LogoUI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BiometricEnterLayoutId.resourceId)
        ActivityCompat.requireViewById<ImageView>(this, BiometricEnterViewId.resourceId).setImageResource(logoUI.drawableResId)

        biometricHandler.startPrompt(
            this,
            success = {
                biometricHandler.setPending(false)
                setResult(Activity.RESULT_OK)
                finish()
            },
            logout = {
                setResult(1)
                finish()
            },
            failure = { message ->
                if (message != null) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            },
        )
        if (savedInstanceState == null) {
            biometricHandler.authenticate(this)
        }
    }

    companion object
}
