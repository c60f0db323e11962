/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera and the shapes added; draws nothing. */
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private float rotateAngle;
    private int pixelX = -1, pixelY = -1;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void setToTop() {
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }
}
