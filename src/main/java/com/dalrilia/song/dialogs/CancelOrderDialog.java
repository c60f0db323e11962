/*
 * Full-screen centered dialog with a single confirm view; tapping it, or touching outside mScreen,
 * only dismisses, and nothing is reported back to the caller.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.ViewUtils;

public class CancelOrderDialog extends Dialog {
    private Context mContext;
    private RelativeLayout mScreen;

    public CancelOrderDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CancelOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected CancelOrderDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        // The window covers the whole screen so touches outside mScreen come to onTouchEvent.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        initView();
    }

    private void initView() {
        mScreen = (RelativeLayout) findViewById(R.id.dialog_cancel_order_screen);
        // Confirm only dismisses; this class runs no other action and calls no listener.
        findViewById(R.id.tv_dialog_cancel_order_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches inside mScreen leave the dialog open; outside touches close it the same way
        // confirm does.
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
