/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera; draws nothing. */
package com.amap.api.maps.model;

public class Marker {
    public void setPosition(LatLng latLng) {
    }

    public void setPositionByPixels(int x, int y) {
    }

    public void setToTop() {
    }

    public void setRotateAngle(float angle) {
    }
}
