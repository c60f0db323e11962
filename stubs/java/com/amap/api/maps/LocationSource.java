/* Plain stand-in for the AMap map renderer (com.amap.api.maps): keeps a camera; draws nothing. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
