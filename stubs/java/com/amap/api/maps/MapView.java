/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera; draws nothing. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xdd, 0xe8, 0xd0));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty, whereas the real MapView runs its map through these lifecycle calls.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
