/*
 * Detects shakes using static state shared by the whole app. isSupported stores the SensorManager,
 * startListening sets the target and registers the single SensorEventListener, and each reading is
 * checked against the force threshold and the time since the last reported shake. stopListening
 * unregisters the listener and clears running.
 */
package com.minebex.berkahselalu.lancarjaya.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer and tells one ShakeListener when the device is shaken: when the
 * acceleration reaches SHAKE_FORCE times gravity, at most once every SHAKE_INTERVAL_MS.
 * isSupported(Context) must be called first; it keeps the sensor manager for startListening.
 */
public final class ShakeDetector {

    static final float SHAKE_FORCE = 2.5f;
    static final long SHAKE_INTERVAL_MS = 500;

    private static SensorManager sensorManager;
    private static ShakeListener shakeListener;
    private static long lastShake;
    private static boolean running;

    private static final SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // This is the size of the acceleration in units of g. A device at rest reads about 1,
            // so 2.5 needs a real jolt.
            double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            long now = SystemClock.uptimeMillis();
            // For example, strong readings at 0, 300 and 600 ms report shakes at 0 and 600. The
            // one at 300 falls inside the 500 ms interval and is dropped.
            if (force >= SHAKE_FORCE && now - lastShake >= SHAKE_INTERVAL_MS) {
                lastShake = now;
                shakeListener.onShake();
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private ShakeDetector() {
    }

    public static boolean isSupported(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && !sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty();
    }

    public static boolean isListening() {
        return running;
    }

    public static void startListening(ShakeListener listener) {
        shakeListener = listener;
        // Starting lastShake at minus the interval lets the first shake report at once, even at
        // uptime 0.
        lastShake = -SHAKE_INTERVAL_MS;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // running holds whatever registerListener returned, so isListening is false when
        // registration failed.
        running = sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public static void stopListening() {
        sensorManager.unregisterListener(sensorListener);
        running = false;
    }
}
