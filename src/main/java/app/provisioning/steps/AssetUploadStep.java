/*
 * Runs a provisioning step that first fetches a value from the device with fetchUpdate and, when
 * that returns HTTP 200, uploads the named asset file as firmware. Both requests go out through a
 * ProvisioningHttpClient created on demand and shared by the two calls. Their Retrofit callbacks
 * post messages back to the step's handler, and handleMessage decides the next action. A failed
 * fetch that carries an exception is retried on a timer, while other fetch failures end the step
 * through finishStep. reset() drops queued messages, the retry timer and in-flight calls.
 */
package app.provisioning.steps;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import cc.zenbefen.provisioning.utils.wifi.ProvisioningHttpClient;

import app.provisioning.ProvisioningHandler;
import app.provisioning.ProvisioningService;

import retrofit2.Call;

public class AssetUploadStep extends ProvisioningHandler {

    private final static int UPLOAD_RESPONSE = 101;
    private final static int NAME_PROJECT_RESPONSE = 999;

    private final boolean secure;
    private final AssetManager assets;
    private final String fileName;

    private ProvisioningHttpClient provisioner;
    private Call<String> uploadCall;
    private UploadResponseCallback uploadCallback;
    private StringCallback nameCallback;
    private Call<String> firstCall;

    private int retryCount = 0;

    /**
     * Kept as one Runnable instance so reset() can remove exactly this pending retry with
     * removeCallbacks.
     */
    private final Runnable retryFetch = this::fetchName;

    public AssetUploadStep(
            AssetManager assets, String fileName, boolean secure) {
        this.assets = assets;
        this.fileName = fileName;
        this.secure = secure;
    }

    @Override
    protected void setProvisioningService(ProvisioningService service) {
        super.setProvisioningService(service);

        // Starting from zero gives each attached service the full three fetch retries.
        retryCount = 0;

        if (assets == null) {
            // Posted rather than called directly, so failure 23 is reported from the handler queue
            // after setup returns.
            getHandler().post(this::reportFailure);
        } else {
            fetchName();
        }
    }

    private void reportFailure() {
        notifyFailed(23);
    }

    /**
     * Ends the step when the fetch cannot go on: state 32 when secure was set at construction,
     * otherwise failure 26.
     */
    private void finishStep() {
        if (secure) {
            notifyStateChanged(32);
        } else {
            notifyFailed(26);
        }
    }

    private void fetchName() {
        ProvisioningService service = getProvisioningService();
        if (service == null) {
            finishStep();
            return;
        }

        // Built once and then reused by uploadAssets; while creation returns null the step ends
        // through finishStep.
        if (provisioner == null) {
            provisioner = ProvisioningHttpClient.createForDevice(service);
        }
        if (provisioner == null) {
            finishStep();
            return;
        }

        firstCall = provisioner.fetchUpdate();
        nameCallback = new StringCallback(getHandler());
        firstCall.enqueue(nameCallback);
    }

    private void uploadAssets() {
        ProvisioningService service = getProvisioningService();
        if (assets == null || service == null) {
            notifyStateChanged(31);
            return;
        }

        if (provisioner == null) {
            provisioner = ProvisioningHttpClient.createForDevice(service);
        }
        if (provisioner == null) {
            notifyStateChanged(31);
            return;
        }

        uploadCall = provisioner.uploadFirmware(assets, fileName);
        uploadCallback = new UploadResponseCallback(getHandler());
        uploadCall.enqueue(uploadCallback);
    }

    @Override
    protected void reset() {
        super.reset();

        Handler handler = getHandler();
        handler.removeMessages(UPLOAD_RESPONSE);
        handler.removeMessages(NAME_PROJECT_RESPONSE);
        handler.removeCallbacks(retryFetch);

        if (uploadCallback != null) {
            uploadCallback.clear();
            uploadCallback = null;
        }
        if (uploadCall != null) {
            uploadCall.cancel();
            uploadCall = null;
        }

        if (nameCallback != null) {
            nameCallback.clear();
            uploadCallback = null;
        }
        if (firstCall != null) {
            firstCall.cancel();
            firstCall = null;
        }

        retryCount = 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == UPLOAD_RESPONSE) {
            // The board took the firmware (53, sent); any other upload result reports failure 52.
            if (msg.arg1 == 200) {
                notifyStateChanged(53);
            } else {
                notifyFailed(52);
            }
            return true;
        } else if (msg.what == NAME_PROJECT_RESPONSE) {
            if (msg.arg1 == 200) {
                uploadAssets();
            } else {
                if (msg.obj instanceof Exception) {
                    // Only exceptions are retried: with three retries 3000 ms apart, the fetch is
                    // sent at most four times. E.g. failures seen with retryCount 0, 1 and 2
                    // reschedule, and the fourth failure ends the step.
                    if (retryCount < 3) {
                        retryCount++;
                        getHandler().postDelayed(retryFetch, 3000);
                    } else {
                        finishStep();
                    }
                } else {
                    // A completed response with a non-200 code, or a failure whose Throwable is
                    // not an Exception, ends the step at once.
                    finishStep();
                }
            }
            return true;
        }
        return false;
    }
}
