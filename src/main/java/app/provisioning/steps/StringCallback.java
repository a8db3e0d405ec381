/*
 * Forwards a Retrofit String call to the step's handler as one message with what 999. A response
 * carries its body in obj and its HTTP code in arg1; a failure carries the Throwable in obj.
 */
package app.provisioning.steps;

import android.os.Handler;
import android.os.Message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class StringCallback implements Callback<String> {

    private static final int NAME_PROJECT_RESPONSE = 999;

    private Handler handler;

    StringCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = NAME_PROJECT_RESPONSE;
        msg.obj = response.body();
        msg.arg1 = response.code();
        handler.sendMessage(msg);
        handler = null;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        if (handler == null) {
            return;
        }

        // arg1 is left as Message.obtain() gives it, 0, which never equals 200, so receivers take
        // their failure branch.
        Message msg = Message.obtain();
        msg.what = NAME_PROJECT_RESPONSE;
        msg.obj = throwable;
        handler.sendMessage(msg);
        handler = null;
    }

    void clear() {
        handler = null;
    }
}
