/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera; draws nothing. */
package com.amap.api.maps.model;

public class Circle {
    public void setCenter(LatLng latLng) {
    }

    public void setRadius(double r) {
    }
}
