/* Working replacement for SlidingMenu's SlidingActivity: an Activity whose content sits in a SlidingMenu. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends Activity {
    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        // The library throws in onPostCreate if this is never called; this stub does not.
        slidingMenu.setMenu(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
