/*
 * Checks the curve that SplineFitter.fit builds from reading positions and values by sampling the
 * returned BiSpline with value(x). The curve must pass through each reading and reproduce readings
 * that lie on a straight line. It must also have equal slopes on both sides of each inner reading
 * and zero curvature at both ends, and fit must reject positions that are not in order.
 */
package interpolation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import spline.BiSpline;

/** The smoothing of the super graph's spline lines: the curve SuperGraphHelper samples between readings. */
public class SplineFitterTest {

    @Test
    public void curvePassesThroughEveryReading() {
        // The gaps between positions are uneven (1, 2, 1, 3, 1) and one value repeats, so
        // intervals of different widths are covered.
        double[] x = {0, 1, 3, 4, 7, 8};
        double[] y = {5, -2, 4, 4, 10, 1};
        BiSpline spline = new SplineFitter().fit(x, y);
        for (int i = 0; i < x.length; i++) {
            assertEquals(y[i], spline.value(x[i]), 1e-9);
        }
    }

    @Test
    public void readingsOnALineStayOnThatLineBetweenThem() {
        double[] x = {0, 2, 3, 7, 10};
        double[] y = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            // The readings sit on y = 3x - 1 (0→-1, 2→5, 3→8, 7→20, 10→29), and the curve must
            // stay on that line at every quarter step, not only at the readings.
            y[i] = 3 * x[i] - 1;
        }
        BiSpline spline = new SplineFitter().fit(x, y);
        for (double v = 0; v <= 10; v += 0.25) {
            assertEquals(3 * v - 1, spline.value(v), 1e-9);
        }
    }

    @Test
    public void curveIsSmoothAtTheReadingsAndStraightensAtTheEnds() {
        double[] x = {0, 1, 2, 3, 4};
        double[] y = {0, 1, 0, 1, 0};
        BiSpline spline = new SplineFitter().fit(x, y);
        double h = 1e-4;
        for (int i = 1; i < x.length - 1; i++) {
            // One-sided difference quotients with h = 1e-4 estimate the slope just left and just
            // right of each inner reading. A kink there would make them differ by more than 1e-3.
            double left = (spline.value(x[i]) - spline.value(x[i] - h)) / h;
            double right = (spline.value(x[i] + h) - spline.value(x[i])) / h;
            assertEquals("slope at x=" + x[i], left, right, 1e-3);
        }
        // Second differences over three samples h apart approximate the second derivative inside
        // the first and last interval. A value near 0 means the curve runs straight at each end.
        double secondAtStart = (spline.value(2 * h) - 2 * spline.value(h) + spline.value(0)) / (h * h);
        double secondAtEnd = (spline.value(4) - 2 * spline.value(4 - h) + spline.value(4 - 2 * h)) / (h * h);
        assertEquals(0, secondAtStart, 1e-2);
        assertEquals(0, secondAtEnd, 1e-2);
        // symmetric readings give a symmetric curve
        assertEquals(spline.value(0.5), spline.value(3.5), 1e-9);
    }

    @Test
    public void readingsOutOfOrderAreRejected() {
        // Positions 0, 2, 1, 3 step back from 2 to 1, so fit must throw IllegalArgumentException
        // instead of building a curve.
        assertThrows(IllegalArgumentException.class,
                () -> new SplineFitter().fit(new double[]{0, 2, 1, 3}, new double[]{1, 1, 1, 1}));
    }
}
