/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera; draws nothing. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/** Web-Mercator pixels of the stand-in's camera, centred on the map view. */
public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom);
        LatLng c = map.getCameraPosition().target;
        double dx = (latLng.longitude - c.longitude) / 360 * scale;
        double dy = (mercatorY(c.latitude) - mercatorY(latLng.latitude)) * scale;
        return new Point((int) (map.view.getWidth() / 2 + dx), (int) (map.view.getHeight() / 2 + dy));
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
