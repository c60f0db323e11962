/* Plain stand-in for the AMap location device (com.amap.api.location): reports one fix taken from settings. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** The fix the device has at hand: the one from the settings. */
    public AMapLocation getLastKnownLocation() {
        return new AMapLocation();
    }

    /** Reports one fix to the listener on the main thread, as the device would after a moment. */
    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.onLocationChanged(new AMapLocation());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
