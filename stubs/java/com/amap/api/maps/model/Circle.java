/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera and the shapes added; draws nothing. */
package com.amap.api.maps.model;

public class Circle {
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng latLng) {
        center = latLng;
    }

    public void setRadius(double r) {
        radius = r;
    }
}
