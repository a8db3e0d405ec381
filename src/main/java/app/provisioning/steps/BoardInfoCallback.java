/*
 * Adapts a Retrofit BoardInfo call to a handler message with what 101. A response posts its parsed
 * body, which is null for an unsuccessful HTTP status, and a failure posts the Throwable.
 */
package app.provisioning.steps;

import android.os.Handler;
import android.os.Message;

import cc.zenbefen.provisioning.model.BoardInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class BoardInfoCallback implements Callback<BoardInfo> {

    private static final int BOARD_INFO_RESPONSE = 101;

    private Handler handler;

    BoardInfoCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<BoardInfo> call, Response<BoardInfo> response) {
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = BOARD_INFO_RESPONSE;
        msg.obj = response.body();
        handler.sendMessage(msg);
        // Clearing the handler makes the callback deliver at most one message. After this or
        // clear(), further callbacks, such as one from a cancelled call, are ignored.
        handler = null;
    }

    @Override
    public void onFailure(Call<BoardInfo> call, Throwable throwable) {
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = BOARD_INFO_RESPONSE;
        msg.obj = throwable;
        handler.sendMessage(msg);
        handler = null;
    }

    void clear() {
        handler = null;
    }
}
