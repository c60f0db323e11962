/*
 * Adds nothing to TimeCountUtil: every argument is passed on, so its text and button locking are
 * the same.
 */
package com.dalrilia.song.tools;

import android.app.Activity;
import android.widget.TextView;

/**
 * The pay-password screens' get-code countdown.
 */
public class TimeCountUtil2 extends TimeCountUtil {
    public TimeCountUtil2(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(activity, millisInFuture, countDownInterval, textView);
    }
}
