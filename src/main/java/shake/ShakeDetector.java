package shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and calls its listener once per shake: a shake is an acceleration
 * of more than {@link #SHAKE_THRESHOLD} g (gravity included) after at least {@link #MIN_INTERVAL_MS}
 * since the last one.
 */
public final class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    static final float SHAKE_THRESHOLD = 2.2f;
    static final long MIN_INTERVAL_MS = 500L;

    private final OnShakeListener listener;
    private SensorManager sensorManager;
    private long lastShakeMs = -MIN_INTERVAL_MS;

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    /** Starts listening at the given sensor delay (a SensorManager.SENSOR_DELAY_* value); false without an accelerometer. */
    public boolean start(SensorManager sensorManager, int sensorDelay) {
        if (this.sensorManager != null) {
            return true;
        }
        if (sensorManager == null) {
            return false;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        this.sensorManager = sensorManager;
        sensorManager.registerListener(this, accelerometer, sensorDelay);
        return true;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        onAcceleration(event.values[0], event.values[1], event.values[2], event.timestamp / 1_000_000L);
    }

    /** Acceleration in m/s² on the three axes at the given time (ms). */
    void onAcceleration(float ax, float ay, float az, long timeMs) {
        float gX = ax / SensorManager.GRAVITY_EARTH;
        float gY = ay / SensorManager.GRAVITY_EARTH;
        float gZ = az / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce > SHAKE_THRESHOLD && timeMs - lastShakeMs >= MIN_INTERVAL_MS) {
            lastShakeMs = timeMs;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
