/*
 * Checks that a point is keyed by the index that leads its pin value, so a second value with the
 * same index moves that point.
 */
package com.zenbefen.android.model.core.widget.interfaces.map;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.protocol.HardwareMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map widget's points, as the device sends them on its pin. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void aPointSentAgainUnderItsIndexMovesInsteadOfAddingAnother() {
        Map map = new Map();
        // Each value is index, latitude, longitude and label joined by the protocol's body
        // separator; both writes use index 0.
        map.setValue(1, PinType.VIRTUAL, 0, String.join(HardwareMessage.BODY_SEPARATOR, "0", "50.4", "30.5", "Car"));
        map.setValue(1, PinType.VIRTUAL, 0, String.join(HardwareMessage.BODY_SEPARATOR, "0", "50.5", "30.6", "Car"));

        Point[] points = map.getPoints();

        assertEquals(1, points.length);
        assertEquals(50.5f, points[0].lat, 0f);
    }
}
