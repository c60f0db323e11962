/*
 * Call registerSensorListener to start updates, unRegisterSensorListener to stop them, and
 * setCurrentMarker to choose the marker; events that arrive before a marker is set are ignored.
 * Each orientation event sets the marker's rotation from the azimuth.
 */
package com.dalrilia.song.maptool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the location marker with the device's heading from the orientation sensor.
 */
public class SensorEventHelper implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A device may have no orientation sensor, which leaves mSensor null;
        // registerSensorListener then does nothing.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this);
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mMarker != null && event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // values[0] is the azimuth in degrees, and the marker's angle is 360 minus it, so a
            // heading of 90 gives 270.
            mMarker.setRotateAngle(360 - event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
