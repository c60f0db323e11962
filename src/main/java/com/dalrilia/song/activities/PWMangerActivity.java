/*
 * Shows the password-management screen from its layout; the password button opens
 * SettingTXPWActivity and the back button closes this screen, both wired as layout click handlers
 * that take the tapped View.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.setting.SettingTXPWActivity;

public class PWMangerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwmanger);
    }


    public void password(View v) {
        Intent intent = new Intent(this, SettingTXPWActivity.class);
        startActivity(intent);
    }

    public void back(View v) {
        finish();
    }
}
