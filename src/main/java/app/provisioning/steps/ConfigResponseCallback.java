/*
 * Turns a Retrofit ConfigResponse call into one handler message with what 101. A response carries
 * its HTTP code in arg1; a failure carries -1 in arg1 and the Throwable in obj. The body is not
 * forwarded.
 */
package app.provisioning.steps;

import android.os.Handler;
import android.os.Message;

import cc.zenbefen.provisioning.model.ConfigResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ConfigResponseCallback implements Callback<ConfigResponse> {

    private static final int CONFIG_RESPONSE = 101;

    private Handler handler;

    ConfigResponseCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = CONFIG_RESPONSE;
        msg.arg1 = response.code();
        handler.sendMessage(msg);
        handler = null;
    }

    @Override
    public void onFailure(Call<ConfigResponse> call, Throwable throwable) {
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = CONFIG_RESPONSE;
        // -1 keeps a failure apart from every real status, so a receiver checking for 200 or 404
        // treats it as a failed attempt.
        msg.arg1 = -1;
        msg.obj = throwable;
        handler.sendMessage(msg);
        handler = null;
    }

    void clear() {
        handler = null;
    }
}
