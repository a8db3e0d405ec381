/*
 * Relays CompanionDeviceManager association events to a connector. Found matches open the system
 * chooser from the attached activity, and failures post 201 to the attached handler. Both
 * callbacks do nothing before attach or after reset.
 */
package cc.zenbefen.provisioning.utils.wifi;

import android.app.Activity;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;
import android.os.Handler;

import app.logging.LogManager;

final class CompanionCallback extends CompanionDeviceManager.Callback {

    private Handler handler;
    private Activity activity;

    public void reset() {
        activity = null;
        handler = null;
    }

    public void attach(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onDeviceFound(IntentSender chooserLauncher) {
        if (activity != null) {
            try {
                // The chooser's result returns through the activity's onActivityResult with
                // request code 12.
                activity.startIntentSenderForResult(chooserLauncher, 12,
                        null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                LogManager.logError("PrefixCompanionCallback", "", e);
            }
        }
    }

    @Override
    public void onFailure(CharSequence error) {
        if (handler != null) {
            // The owning connector handles 201 as a no-device failure, which ends with
            // onConnectFailed.
            handler.sendEmptyMessage(201);
        }
    }

}
