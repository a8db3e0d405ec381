/*
 * Checks ShakeDetector, which registers with a SensorManager for accelerometer events and calls
 * the given callback once per shake. Robolectric's sensor shadow stands in for the device's sensor
 * service. The first two tests watch the listener registration, and the last two feed
 * onAcceleration directly with axis readings and a millisecond timestamp while counting callbacks.
 */
package shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/** The shake that makes the gauge tile and the enhanced gauge show a new sample. */
@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    /**
     * The detector's callback increments this, and JUnit makes a new instance for each test, so it
     * starts at zero.
     */
    private int shakes;
    private final ShakeDetector detector = new ShakeDetector(() -> shakes++);

    /**
     * Readings below are multiples of standard gravity, so G on one axis alone is a device at
     * rest.
     */
    private static final float G = SensorManager.GRAVITY_EARTH;

    @Test
    public void listensToTheAccelerometerWhileStarted() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Without this registration the shadow has no accelerometer, and start returns false, as
        // the next test shows.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        assertTrue(detector.start(sensorManager, SensorManager.SENSOR_DELAY_GAME));
        assertTrue(shadowOf(sensorManager).hasListener(detector));

        detector.stop();
        assertFalse(shadowOf(sensorManager).hasListener(detector));
    }

    @Test
    public void withoutAnAccelerometerNothingStarts() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        assertFalse(detector.start(sensorManager, SensorManager.SENSOR_DELAY_GAME));
    }

    @Test
    public void aStrongJoltIsOneShakeAndGravityAloneIsNone() {
        detector.onAcceleration(0, 0, G, 1_000);
        // The magnitude here is sqrt(0.25 + 0.25 + 1)·G ≈ 1.22 G, which must not count, while 2.5
        // G on x plus G on z gives about 2.69 G, which must.
        detector.onAcceleration(0.5f * G, 0.5f * G, G, 1_100);
        assertEquals(0, shakes);

        detector.onAcceleration(2.5f * G, 0, G, 1_200);
        assertEquals(1, shakes);
    }

    @Test
    public void joltsCloserThanHalfASecondCountOnce() {
        // Three 3 G jolts within 499 ms of the first count once. The jolt at 10 500 ms is only 1
        // ms after the previous one but 500 ms after the counted shake, and it counts again.
        detector.onAcceleration(3 * G, 0, 0, 10_000);
        detector.onAcceleration(0, 3 * G, 0, 10_300);
        detector.onAcceleration(0, 0, 3 * G, 10_499);
        assertEquals(1, shakes);

        detector.onAcceleration(3 * G, 0, 0, 10_500);
        assertEquals(2, shakes);
    }
}
