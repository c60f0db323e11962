/*
 * Fills the location fields of Data from the AMap location service and adds markers to an AMap.
 * startLocation stores the last known fix at once, then asks for one fresh fix, whose callback
 * stores it and destroys the client.
 */
package com.dalrilia.song.tools;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dalrilia.song.R;

public class LocationUtil {
    /** Keeps the fix the device has at hand in Data at once, then takes a fresh one. */
    public static void startLocation(Context context) {
        // The application context keeps the client from holding on to a screen that may close
        // before the fix arrives.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(getDefaultOption());
        // Stored before listening, so Data has a position even if the fresh fix is slow or fails.
        keep(client.getLastKnownLocation());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                keep(loc);
                // The once-only option means one callback, so the client is released after it.
                client.onDestroy();
            }
        });
        client.startLocation();
    }

    private static void keep(AMapLocation loc) {
        // A null fix or a non-zero error code leaves every Data field as it was.
        if (loc != null && loc.getErrorCode() == 0) {
            Data.province = loc.getProvince();
            Data.city = loc.getCity();
            Data.district = loc.getDistrict();
            Data.street = loc.getStreet();
            Data.streetNum = loc.getStreetNum();
            Data.poiName = loc.getPoiName();
            Data.cityCode = loc.getCityCode();
            Data.adcode = loc.getAdCode();
            Data.address = loc.getAddress();
            // Longitude first: 116.4 and 39.9 give "116.4,39.9".
            Data.myLatLng = loc.getLongitude() + "," + loc.getLatitude();
        }
    }

    public static AMapLocationClientOption getDefaultOption() {
        return new AMapLocationClientOption().setOnceLocation(true);
    }

    /** A marker at the given place, e.g. the driver's position. */
    public static void addOneEmulateData(AMap aMap, LatLng latLng) {
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
    }
}
