package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalrilia.song.R;
import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;

/**
 * Picks a place: the map starts on the current location, the user moves it to the place and names
 * it. Confirm answers the caller's "LocationActivity" code with a LocationBean under "location": the
 * name, no street (none is known here), the located district and city, and the chosen adcode.
 */
public class LocationActivity extends BaseActivity {
    private MapView mMapView;
    private AMap aMap;
    private EditText mEtPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mEtPlace = (EditText) findViewById(R.id.et_location_place);
        mMapView = (MapView) findViewById(R.id.map_location);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // The map starts on the device's fix; the located place in Data and the chosen city stay.
        AMapLocationClient client = new AMapLocationClient(getApplicationContext());
        AMapLocation here = client.getLastKnownLocation();
        client.onDestroy();
        if (here != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(here.getLatitude(), here.getLongitude()), 16));
        }
    }

    public void confirm(View v) {
        String place = mEtPlace.getText().toString().trim();
        if (StringUtils.isEmptyNull(place)) {
            ToastUtils.shortToast(this, "请输入地点名称");
            return;
        }
        LatLng center = aMap.getCameraPosition().target;
        LocationBean bean = new LocationBean();
        bean.setLatLonPoint(center.longitude + "," + center.latitude);
        bean.setPoiName(place);
        bean.setAddress(place);
        bean.setCity(Data.city);
        bean.setDistrict(Data.district);
        bean.setProvince(Data.province);
        bean.setCityCode(Data.cityCode);
        bean.setAdCode(Data.adcode);
        Intent intent = new Intent();
        intent.putExtra("location", bean);
        setResult(getIntent().getIntExtra("LocationActivity", 0), intent);
        finish();
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
