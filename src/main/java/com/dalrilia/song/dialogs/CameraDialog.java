/*
 * Bottom-anchored, full-screen dialog offering two choices, which it reports to
 * OnCameraDialogListener as an int (0 for the gallery view, 1 for the photo view) before
 * dismissing. The cancel view and touches outside mScreen only dismiss, with no callback. Only the
 * three-argument constructor sets mContext and mListener; the other constructors leave both null.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.ViewUtils;

public class CameraDialog extends Dialog {

    private Context mContext;
    private View mScreen;
    private TextView mTvGalley, mTvPhoto, mTvCancel;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it.
     */
    OnCameraDialogListener mListener;

    public interface OnCameraDialogListener {
        void result(int type);
    }

    public CameraDialog(Context context, int themeResId, OnCameraDialogListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.mListener = listener;
    }

    public CameraDialog(Context context) {
        super(context);
    }

    public CameraDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CameraDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window still fills the screen, so touches above the options panel reach
        // onTouchEvent.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        initView();
    }

    private void initView() {
        mScreen = findViewById(R.id.dialog_camera_screen);
        findViewById(R.id.tv_dialog_camera_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //0: 相册
        findViewById(R.id.tv_dialog_camera_galley).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery reports 0 and photo reports 1; the listener runs before dismiss, while
                // the dialog is still showing.
                mListener.result(0);
                dismiss();
            }
        });
        //1: 拍照
        findViewById(R.id.tv_dialog_camera_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.result(1);
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches close the dialog with no callback, the same as the cancel view, so the
        // listener is not told when the user backs out.
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
