package com.dalrilia.song.tools;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The get-code button's countdown: it shows the seconds left and cannot be pressed until the end.
 */
public class TimeCountUtil extends CountDownTimer {
    private final TextView textView;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取验证码");
    }
}
