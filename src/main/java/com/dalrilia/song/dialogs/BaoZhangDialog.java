/*
 * Full-screen centered dialog that only shows its layout and closes when its cancel view is tapped
 * or a touch lands outside mScreen, reporting nothing to the caller.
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

public class BaoZhangDialog extends Dialog {

    private Context mContext;
    private RelativeLayout mScreen;

    public BaoZhangDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaoZhangDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected BaoZhangDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bao_zhang);
        // Covering the whole screen keeps touches outside mScreen in this window, so onTouchEvent
        // sees them.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        initView();
    }

    private void initView() {
        mScreen = (RelativeLayout) findViewById(R.id.dialog_bao_zhang_screen);
        findViewById(R.id.rel_dialog_bao_zhang_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches inside mScreen that no child view consumed leave the dialog open and go on to
        // the default handling.
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
