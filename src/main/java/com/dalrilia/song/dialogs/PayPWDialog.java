/*
 * Asks for a payment password in a GridPasswordView and hands the finished entry to the listener.
 * Nothing is reported while digits are being typed. Only when the grid signals that input is
 * complete does the dialog pass the password on and close. The cancel icon and any touch outside
 * the mScreen area close it without a result.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.ViewUtils;
import com.jungly.gridpasswordview.GridPasswordView;

public class PayPWDialog extends Dialog {
    private OnPasswordListener mListener;
    private Context mContext;
    private RelativeLayout mScreen;
    private GridPasswordView mGrid;

    public PayPWDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PayPWDialog(Context context, int themeResId, OnPasswordListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
    }

    public PayPWDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected PayPWDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_password);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        initView();
    }

    private void initView() {
        mScreen = (RelativeLayout) findViewById(R.id.dialog_pay_pw_screen);
        findViewById(R.id.iv_dialog_pay_pw_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mGrid = (GridPasswordView) findViewById(R.id.pay_dialog_pswView);
        mGrid.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Called by the grid when input is complete. The listener receives the whole
                // password string before the dialog closes.
                mListener.result(psw);
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ViewUtils.inRangeOfView decides whether the touch is inside mScreen. A touch outside
        // dismisses the dialog, and the event still reaches the default handler.
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            dismiss();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Receives the password exactly as the grid reported it.
     */
    public interface OnPasswordListener {
        void result(String str);
    }
}
