/*
 * Plain JUnit tests of AxisRounder's static roundUp and roundDown, using fixed examples and a
 * sweep.
 */
package cc.zenbefen.dashboard.views.supergraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The super graph's y range: a stream's min and max are widened to readable bounds. */
public class AxisRounderTest {

    @Test
    public void boundsWidenToTheNextFiveOrTen() {
        // In these cases values widen to a multiple of five: 123 goes up to 125 and down to 120,
        // and 47 goes to 50 and 45.
        assertEquals(125f, AxisRounder.roundUp(123f), 0f);
        assertEquals(120f, AxisRounder.roundDown(123f), 0f);
        assertEquals(50f, AxisRounder.roundUp(47f), 0f);
        assertEquals(45f, AxisRounder.roundDown(47f), 0f);
        assertEquals(2350f, AxisRounder.roundUp(2345f), 0f);
        assertEquals(12350f, AxisRounder.roundUp(12345f), 0f);
    }

    @Test
    public void negativeBoundsWidenAwayFromTheData() {
        // For negatives, roundUp moves toward zero and roundDown away from it, so -123 stays
        // between -120 and -125.
        assertEquals(-120f, AxisRounder.roundUp(-123f), 0f);
        assertEquals(-125f, AxisRounder.roundDown(-123f), 0f);
    }

    @Test
    public void roundedMaxNeverFallsBelowTheValueNorRoundedMinAboveIt() {
        // Repeated float additions of 7.3 drift, so the sweep also covers values that are not
        // exact multiples of the step.
        for (float v = -20_000f; v <= 20_000f; v += 7.3f) {
            assertTrue("up " + v, AxisRounder.roundUp(v) >= v);
            assertTrue("down " + v, AxisRounder.roundDown(v) <= v);
        }
    }

    @Test
    public void smallValuesAreKeptAsTheyAre() {
        // 7.5 and -3.2 come back unchanged.
        assertEquals(7.5f, AxisRounder.roundUp(7.5f), 0f);
        assertEquals(-3.2f, AxisRounder.roundDown(-3.2f), 0f);
    }
}
