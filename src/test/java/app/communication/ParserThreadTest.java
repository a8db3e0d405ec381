/*
 * Checks that a reply handed to ParserThread right after start is not lost while the thread is
 * still starting. The listener is a ResponseHandler on the paused main looper; its onResponse
 * records the parsed response and counts down a latch, which the test waits on for up to five
 * seconds. A reply built with code 5 and posted with type 2 must come back as a LoginResponse that
 * still carries code 5.
 */
package app.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.user.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The client's parser thread: a reply posted at once after start, before the thread has run. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ParserThreadTest {

    @Test
    public void loginReplyPostedRightAfterStartIsParsed() throws Exception {
        List<ServerResponse> parsed = new CopyOnWriteArrayList<>();
        CountDownLatch answered = new CountDownLatch(1);
        ParserThread thread = new ParserThread();
        thread.setResponseListener(new ResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onResponse(int messageId, ServerResponse response) {
                parsed.add(response);
                answered.countDown();
            }
        });
        Response reply = Response.obtain(0, 5);
        thread.start();
        try {
            thread.postResponse(0, (short) 2, reply, null);

            assertTrue(answered.await(5, TimeUnit.SECONDS));
            assertTrue(parsed.get(0) instanceof LoginResponse);
            assertEquals(5, parsed.get(0).getCode());
        } finally {
            // In finally, so the thread is ended even when an assertion fails.
            thread.quitSafely();
        }
    }
}
