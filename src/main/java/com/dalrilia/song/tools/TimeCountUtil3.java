/*
 * Counts down on a TextView with a caller-set suffix and colour, then notifies a listener. Call
 * setData and setListener before start so the first tick already uses them.
 */
package com.dalrilia.song.tools;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A countdown shown as "<seconds><content>" in the given colour, telling the listener when it ends.
 */
public class TimeCountUtil3 extends CountDownTimer {
    private final Activity activity;
    private final TextView textView;
    private String content = "";
    /**
     * Zero leaves the view's current text colour alone.
     */
    private int colorId;
    private OnTimeFinishListener listener;

    public interface OnTimeFinishListener {
        void result();
    }

    public TimeCountUtil3(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    public void setData(String content, int colorId) {
        // null content is stored as "", so the text never reads "5null".
        this.content = content == null ? "" : content;
        this.colorId = colorId;
    }

    public void setListener(OnTimeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, rounded down: with 5999 ms left it shows 5 followed by content.
        textView.setText(millisUntilFinished / 1000 + content);
        if (colorId != 0) {
            textView.setTextColor(activity.getResources().getColor(colorId));
        }
    }

    @Override
    public void onFinish() {
        // Without a listener the timer ends silently and the last tick's text stays.
        if (listener != null) {
            listener.result();
        }
    }
}
