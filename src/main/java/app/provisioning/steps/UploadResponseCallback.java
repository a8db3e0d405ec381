package app.provisioning.steps;

import android.os.Handler;
import android.os.Message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivers the firmware upload's reply as message 101, with the body in obj and the HTTP status in
 * arg1 (a Throwable in obj on failure), to a handler that is used once.
 */
final class UploadResponseCallback implements Callback<String> {

    private static final int UPLOAD_RESPONSE = 101;

    private Handler handler;

    UploadResponseCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = UPLOAD_RESPONSE;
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

        Message msg = Message.obtain();
        msg.what = UPLOAD_RESPONSE;
        msg.obj = throwable;
        handler.sendMessage(msg);
        handler = null;
    }

    void clear() {
        handler = null;
    }
}
