/*
 * Robolectric tests of SlopeControlView, each built fresh by xAxisFromHighToLow with an x axis
 * whose min is above its max. The touch tests send synthetic MotionEvents 16 ms apart and then
 * read the handles' private Point fields through reflection. The label tests draw into a bitmap
 * through a Canvas that records only centred texts. No state is shared between tests.
 */
package cc.zenbefen.dashboard.views.slopecontrol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.model.core.widget.controllers.SlopeControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The slope control's view (SlopeControlWidget's): its axes, and its handles dragged by touch. */
@RunWith(RobolectricTestRunner.class)
public class SlopeControlViewTest {

    /**
     * A 600 x 400 slope control whose x axis is set from 100 (min) to 0 (max), the points keeping
     * their ranges (0 to 100), point 1 at x 20 and point 2 at x 80.
     */
    private static SlopeControlView xAxisFromHighToLow(SlopeControlView.OnSlopeChangeListener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlopeControl slope = new SlopeControl();
        slope.init();
        slope.getXAxis().setMin(100);
        slope.getXAxis().setMax(0);

        SlopeControlView view = new SlopeControlView(activity);
        view.setOnSlopeControlChangedListener(listener);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(600, 400));
        activity.setContentView(parent);
        view.setXAxis(slope.getXAxis());
        view.setYAxis(slope.getYAxis());
        view.setPoint1Range(slope.getX1(), slope.getY1());
        view.setPoint2Range(slope.getX2(), slope.getY2());
        view.setPoint1Coordinates(20, 50);
        view.setPoint2Coordinates(80, 50);
        // Measuring and laying out with exact 600 x 400 specs gives the handles pixel positions
        // before any touch, independent of the activity's window.
        parent.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 600, 400);
        return view;
    }

    /** Where a handle is drawn, in the view's pixels. */
    private static Point handle(SlopeControlView view, String name) throws Exception {
        Field field = SlopeControlView.class.getDeclaredField(name);
        field.setAccessible(true);
        // The copy keeps the returned position fixed even if the view later moves the Point held
        // in its field.
        return new Point((Point) field.get(view));
    }

    /** The x axis labels the view draws, left to right: the texts centred under the plot. */
    private static List<String> drawnXLabels(SlopeControlView view) {
        List<String> xLabels = new ArrayList<>();
        // Only centre-aligned texts are recorded, and these are taken as the x labels; text drawn
        // with any other alignment is left out, and nothing is actually painted.
        view.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getTextAlign() == Paint.Align.CENTER) {
                    xLabels.add(text);
                }
            }
        });
        return xLabels;
    }

    /** Drags a handle along its row to toX in equal moves, then lifts the finger. */
    private static void drag(SlopeControlView view, Point from, float toX, int moves) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        for (int move = 1; move <= moves; move++) {
            // Move m of n lies at from + (toX - from)·m/n in float maths. For example, 28 px in 40
            // moves gives 0.7 px per move, and move 40 lands exactly on toX.
            float x = from.x + (toX - from.x) * move / moves;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + move * 16, MotionEvent.ACTION_MOVE, x, from.y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + moves * 16 + 16, MotionEvent.ACTION_UP, toX, from.y, 0));
        // Runs any callbacks the view posted while handling the gesture before positions are read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void draggingOnAnAxisFromHighToLowSelectsTheValueUnderTheFinger() throws Exception {
        // A one-element array lets the anonymous listener write the value. NaN makes the assertion
        // fail if the listener is never called, since NaN never lies within a tolerance of 50.
        float[] point1X = {Float.NaN};
        SlopeControlView view = xAxisFromHighToLow(new SlopeControlView.OnSlopeChangeListener() {
            @Override
            public void onPoint1Changed(float x, float y, boolean isUserInput) {
                point1X[0] = x;
            }

            @Override
            public void onPoint2Changed(float x, float y, boolean isUserInput) {
            }
        });

        Point from = handle(view, "point1Handle");
        // Half way between point 1 (at 20) and point 2 (at 80) lies 50.
        int toX = (from.x + handle(view, "point2Handle").x) / 2;
        long time = SystemClock.uptimeMillis();
        // The same gesture as drag with ten moves, written out inline, with the finger lifted 200
        // ms after it went down.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = from.x + (toX - from.x) * step / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, from.y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, toX, from.y, 0));
        ShadowLooper.idleMainLooper();

        // The 2-unit tolerance covers the integer halving of the two handle pixels and the
        // rounding of the finger's pixel back to a value.
        assertEquals(50f, point1X[0], 2f);
    }

    @Test
    public void anAxisSetFromHighToLowIsLabelledFromLowToHighLikeItsPoints() {
        SlopeControlView view = xAxisFromHighToLow(null);
        List<String> xLabels = drawnXLabels(view);

        // Eleven labels in draw order run from "0" through "50" at the sixth to "100", ascending
        // even though the axis min is 100 and max is 0.
        assertEquals(11, xLabels.size());
        assertEquals("0", xLabels.get(0));
        assertEquals("50", xLabels.get(5));
        assertEquals("100", xLabels.get(10));
    }

    @Test
    public void aHandleDraggedUpToTheOtherStopsWhereItWasInsteadOfJumpingToItsCorner() throws Exception {
        SlopeControlView view = xAxisFromHighToLow(null);
        Point from = handle(view, "point1Handle");

        // The last move ends 4 px short of point 2, within its touch radius.
        drag(view, from, handle(view, "point2Handle").x - 4, 10);

        // The drag stays on the handle's row, so an unchanged y means the handle did not jump
        // elsewhere when it reached point 2.
        assertEquals(from.y, handle(view, "point1Handle").y);
    }

    @Test
    public void aSlowDragOfUnderAPixelPerMoveFollowsTheFinger() throws Exception {
        SlopeControlView view = xAxisFromHighToLow(null);
        Point from = handle(view, "point1Handle");

        // 28 px in 40 moves is 0.7 px per move, under one pixel each time.
        drag(view, from, from.x + 28, 40);

        // Allows one pixel of rounding between the finger and the handle.
        assertEquals(from.x + 28, handle(view, "point1Handle").x, 1);
    }

    @Test
    public void anAxisOfMoreThanAHundredGridStepsIsLabelledInTenthsOnItsEvenTicks() {
        SlopeControlView view = xAxisFromHighToLow(null);
        SlopeControl slope = new SlopeControl();
        slope.init();
        slope.getXAxis().setMax(1000);
        slope.getXAxis().setGridStep(1);
        // A second model's axis, max 1000 with grid step 1, replaces the first after layout,
        // giving more than a hundred grid steps; the expected labels are the eleven tenths of 0 to
        // 1000.
        view.setXAxis(slope.getXAxis());

        List<String> xLabels = drawnXLabels(view);

        assertEquals(Arrays.asList("0", "100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"), xLabels);
    }
}
