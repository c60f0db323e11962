/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera; draws nothing. */
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.908, 116.397), 10);
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target,
                update.zoom != null ? update.zoom : camera.zoom);
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * The options are ignored and nothing is drawn, unlike the real AMap, which places a marker.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    /**
     * The options are ignored and no circle is drawn, unlike in the real AMap.
     */
    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turning the location layer on activates the LocationSource, as the map SDK does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                // Fixes passed here are dropped; the real map shows them as the my-location point.
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }
}
