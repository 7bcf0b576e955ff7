/*
 * Combines accelerometer and magnetic field readings into a compass heading. start registers for
 * both sensors at game rate, and each event stores the newest reading of its kind. Once both kinds
 * have arrived, every further event produces a rotation matrix, an orientation and an azimuth in
 * degrees for the listener. stop unregisters from both sensors at once.
 */
package com.fenberia.location.Utility;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * This reads the accelerometer and the magnetic field sensor and, once it has both, reports the
 * azimuth in degrees, 0 to 360, on every new reading.
 */
public class CompassUtills implements SensorEventListener {

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    private final SensorManager sensorManager;
    private final Sensor gravitySensor;
    private final Sensor magneticSensor;
    /**
     * Readings are copied because the framework owns the event and may reuse its values array.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Never reset, not even by stop. After a restart, a heading can be reported using the older
     * reading of one sensor until that sensor sends again.
     */
    private boolean hasGravity, hasGeomagnetic;
    private CompassListener listener;

    public CompassUtills(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setCompassListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Registering again while already listening only replaces the earlier registration.
        stop();
        sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // getRotationMatrix returns false when the readings can't yield a matrix, e.g. in free
        // fall, and then nothing is reported.
        if (hasGravity && hasGeomagnetic && listener != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation);
            float azimuth = (float) Math.toDegrees(orientation[0]);
            // orientation[0] is in radians from -π to π. For example, -45° becomes (-45 + 360) %
            // 360 = 315, while 90° stays 90.
            listener.onNewAzimuth((azimuth + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
