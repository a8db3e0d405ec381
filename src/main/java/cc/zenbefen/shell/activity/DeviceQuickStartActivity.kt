/*
 * Shows a quick-start fragment in one container and waits for the response to the
 * CREATE_FTE_DEVICE action. If that response carries a device, the device id goes back to the
 * caller as the result and the activity finishes. If the body is null, an error dialog appears
 * instead and the activity stays open.
 */
package cc.zenbefen.shell.activity

import android.content.Intent
import android.os.Bundle
import app.zenbefen.slider.DialogHelper
import app.jalnetra.QuickStartFragment
import app.ui.binding.FragmentContainerBinding
import app.util.ResponseMessages
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.response.device.DeviceResponse

class DeviceQuickStartActivity : DeviceQuickStartActivityBase() {
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        val binding = FragmentContainerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The fragment is added only when the manager holds none, so after recreation the restored
        // fragment is kept instead of being stacked with a second copy.
        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager
                .beginTransaction()
                .apply {
                    replace(
                        binding.root.id,
                        QuickStartFragment()
                    )
                    commit()
                }
        }

        // Responses of any type other than DeviceResponse pass through this listener without
        // effect.
        addResponseListener(Action.CREATE_FTE_DEVICE) { response ->
            if (response is DeviceResponse) {
                val device = response.objectBody
                if (device != null) {
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "deviceId",
                        device.id
                    )
                    // The caller reads the new device's id from the "deviceId" extra of this
                    // result.
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    DialogHelper.newInstance(
                        ResponseMessages.getActivityMessage(
                            this,
                            response
                        )
                    ).show(supportFragmentManager, "error")
                }
            }
        }
    }

    companion object
}
