/* Plain stand-in for Umeng share and sign-in (com.umeng.socialize): no platform is installed, so share and auth report an error. */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean DEBUG;
    public static Dialog dialog;
    public static Dialog wxdialog;
}
