/*
 * Bottom-anchored, full-screen dialog for choosing a payment type, reported through
 * ChargeChoseListener as one of the three int constants. Checking the wx or zhifubao button only
 * records the type in mType, and confirm sends mType and then dismisses. Any other checked id
 * sends TYPE_ME at once, without confirm and without dismissing. Cancel and outside touches
 * dismiss with no callback, and only the three-argument constructor sets mListener.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.ViewUtils;

public class ChargeDialog extends Dialog {

    /**
     * 支付的方式
     */
    public static final int TYPE_CHARGE_ZHIFUBAO = 0;
    public static final int TYPE_CHARGE_WX = 1;
    public static final int TYPE_ME=2;  //余额支付

    private Context mContext;
    private View mScreen;
    private ChargeChoseListener mListener; //向上层返回的监听
    private RadioGroup rg;
    private RadioButton zhifubao, wx;
    /**
     * An int field starts at 0, which equals TYPE_CHARGE_ZHIFUBAO, so confirming with no radio
     * change reports 0.
     */
    private int mType;//类型

    public interface ChargeChoseListener {
        void getResult(int type);
    }

    public ChargeDialog(Context context, int themeResId, ChargeChoseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.mListener = listener;
    }

    public ChargeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ChargeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected ChargeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        initView();
    }

    private void initView() {
        mScreen = findViewById(R.id.ll_charge_screen);
        rg = (RadioGroup) findViewById(R.id.rg_charge_dialog);
        zhifubao = (RadioButton) findViewById(R.id.rb_dialog_charge_type_zhifubao);
        wx = (RadioButton) findViewById(R.id.rb_dialog_charge_type_wx);
        findViewById(R.id.rel_dialog_charge_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_charge_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the last recorded type; for example, checking wx and then confirming sends
                // 1.
                mListener.getResult(mType);
                dismiss();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_dialog_charge_type_wx) {
                    mType = TYPE_CHARGE_WX;
                } else if (i == R.id.rb_dialog_charge_type_zhifubao) {
                    mType = TYPE_CHARGE_ZHIFUBAO;
                }else {
                    // Any id other than the two buttons, including -1 when the group is cleared,
                    // reports TYPE_ME at once and leaves mType unchanged, so a later confirm still
                    // sends the earlier wx or zhifubao type.
                    mListener.getResult(TYPE_ME);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches dismiss without reporting any type.
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
