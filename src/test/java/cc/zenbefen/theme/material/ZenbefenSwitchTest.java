/*
 * Checks that one continuous drag across a ZenbefenSwitch fires the checked-change listener
 * exactly once. The drag is 25 moves, 10 ms apart and 5 px each, taking x from 15 to 135. Because
 * the test also sleeps between moves, both real time and the event times pass a tenth of a second.
 */
package cc.zenbefen.theme.material;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZenbefenSwitchTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    @Test
    public void oneDragLongerThanATenthOfASecondTogglesOnce() throws InterruptedException {
        ZenbefenSwitch toggle = new ZenbefenSwitch(context);
        List<Boolean> changes = new ArrayList<>();
        // The cast picks ZenbefenSwitch's own listener type among the overloads of
        // setOnCheckedChangeListener that accept a lambda.
        toggle.setOnCheckedChangeListener((ZenbefenSwitch.OnCheckedChangeListener) (button, checked) -> changes.add(checked));

        toggle.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A steady drag: a move every 10 ms for about a quarter of a second.
        for (int i = 1; i <= 25; i++) {
            // Sleeping lets wall-clock time advance along with the event times, so a timing check
            // on either clock sees a drag of about 250 ms.
            Thread.sleep(10);
            toggle.onTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 10 + i * 5, 10, 0));
        }

        assertEquals(1, changes.size());
    }
}
