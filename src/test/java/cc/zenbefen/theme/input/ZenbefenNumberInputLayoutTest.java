/*
 * Checks that in a right-to-left locale a tap on the plus control doesn't push the value past an
 * enforced maximum. The "ar" qualifier flips the layout direction, which places the plus at the
 * left edge. The range is 0 to 10 with a step of 1 and the value already at 10, so one tap must
 * report exactly one change, and that change must hold 10.0.
 */
package cc.zenbefen.theme.input;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZenbefenNumberInputLayoutTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftPlusTapStopsAtTheEnforcedMaximum() {
        ZenbefenNumberInputLayout input = new ZenbefenNumberInputLayout(context);
        input.setMinValue(0.0);
        input.setMaxValue(10.0);
        input.setMinMaxEnforced(true);
        input.setStep(1f);
        input.setValue(10.0, null);
        List<Double> reported = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        input.setOnValueChangedListener((field, value) -> {
            reported.add(value);
            return kotlin.Unit.INSTANCE;
        });
        // Measuring and laying out at 480×400 gives the view real bounds, so that x=5 lands on the
        // left-edge control.
        input.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        input.layout(0, 0, 480, 400);

        // In a right-to-left layout the plus sits at the left edge.
        input.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0));
        input.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 10, 0));

        // One report holding 10.0 means the tap was handled and the step was clamped to the
        // maximum instead of reaching 11.
        assertEquals(1, reported.size());
        assertEquals(10.0, reported.get(0), 0.0);
    }
}
