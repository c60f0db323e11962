/*
 * Shows the car-type layout without loading any data, and its title-bar click handler, titleRight,
 * has an empty body.
 */
package com.dalrilia.song.activities;

import android.os.Bundle;
import android.view.View;

import com.dalrilia.song.R;

public class CarTypeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
    }


    public void titleRight(View v) {

    }
}
