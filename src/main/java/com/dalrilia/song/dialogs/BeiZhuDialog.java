/*
 * Full-screen dialog that collects free text and hands it to BeiZhuListener. Confirm passes the
 * typed text only when it is not empty, while the cancel view and touches outside mScreen pass "".
 * Every path then dismisses. Only the three-argument constructor stores a listener, and each
 * reporting path calls it.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ViewUtils;

public class BeiZhuDialog extends Dialog {

    private BeiZhuListener mListener;

    public interface BeiZhuListener {
        void result(String result);
    }

    private Context mContext;
    private RelativeLayout mScreen;
    private EditText mEdit;

    /**
     * The only constructor that sets mListener; the other three leave it null.
     */
    public BeiZhuDialog(Context context, int themeResId, BeiZhuListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.mListener = listener;
    }

    public BeiZhuDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public BeiZhuDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected BeiZhuDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bei_zhu);
        // The window fills the screen so touches outside mScreen arrive at onTouchEvent.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        initView();
    }

    private void initView() {
        mScreen = (RelativeLayout) findViewById(R.id.dialog_bei_zhu_screen);
        mEdit = (EditText) findViewById(R.id.et_dialog_bei_zhu);
        findViewById(R.id.tv_dialog_bei_zhu_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty box, confirm makes no callback at all, unlike cancel, which always
                // sends "".
                if (!StringUtils.isEmptyNull(mEdit.getText().toString())) {
                    mListener.result(mEdit.getText().toString());
                }
                dismiss();
            }
        });
        findViewById(R.id.rel_dialog_bei_zhu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.result("");
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            // Outside touches are handled like the cancel view: they report an empty string and
            // then close.
            mListener.result("");
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
