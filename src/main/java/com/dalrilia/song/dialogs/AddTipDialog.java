/*
 * Full-screen dialog that lets the user pick or type a tip amount and reports it as a string
 * through OnAddTipListener. The radio group updates mTip as choices change, the confirm view
 * prefers any typed text over that choice, and the cancel icon or a touch outside mScreen reports
 * "0" instead. Every path calls the listener and then dismisses, and only the three-argument
 * constructor sets mListener.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ViewUtils;

public class AddTipDialog extends Dialog {

    private Context mContext;
    private EditText mEdit;
    private RelativeLayout mScreen;
    private RadioGroup mGroups;
    /**
     * Starts at "5", so confirming without touching the radio group or the text box reports "5".
     */
    private String mTip = "5";
    private OnAddTipListener mListener; //小费的回调

    public interface OnAddTipListener {
        void result(String result);
    }

    public AddTipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public AddTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public AddTipDialog(Context context, int themeResId, OnAddTipListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.mListener = listener;
    }

    protected AddTipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_tip);
        // Filling the screen keeps touches beside the content panel inside this window, so they
        // reach onTouchEvent.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        initView();
    }

    private void initView() {
        mScreen = (RelativeLayout) findViewById(R.id.dialog_add_tip_screen);
        mEdit = (EditText) findViewById(R.id.et_dialog_add_tip);
        findViewById(R.id.iv_dialog_add_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling overwrites any earlier choice with "0" before reporting it.
                mTip = "0";
                mListener.result(mTip);
                dismiss();
            }
        });

        mGroups = (RadioGroup) findViewById(R.id.rg_dialog_add_tip);
        //选择的监听
        mGroups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // A checked id other than the three buttons leaves mTip unchanged; for example, after
            // choosing ten, mTip is "10".
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //选择的金额；输入框有金额时，确定按钮以输入为准
                if (checkedId == R.id.rb_dialog_add_tip_five) {
                    mTip = "5";
                } else if (checkedId == R.id.rb_dialog_add_tip_ten) {
                    mTip = "10";
                } else if (checkedId == R.id.rb_dialog_add_tip_twenty) {
                    mTip = "20";
                }
            }
        });

        //确定按钮监听
        findViewById(R.id.tv_dialog_add_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typed text wins: with "15" in the box and twenty checked, the listener gets
                // "15"; with an empty box it gets "20". The text is passed on as typed, with no
                // numeric check.
                if (!StringUtils.isEmptyNull(mEdit.getText().toString())) {
                    mTip = mEdit.getText().toString();
                }
                mListener.result(mTip);
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击内容区域外则取消小费并关闭
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            // Any touch event outside mScreen counts as cancelling: the tip becomes "0", it is
            // reported, and the dialog closes.
            mTip = "0";
            mListener.result(mTip);
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
