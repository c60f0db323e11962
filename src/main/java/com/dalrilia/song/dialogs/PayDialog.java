/*
 * Lets the user pick one of four payment methods from check boxes and closes as soon as one is
 * ticked. Each box's listener unchecks the other three and writes a method code into the static
 * ConfirmOrderActivity.pay_type. It then dismisses and passes a display label to the listener. The
 * choice therefore lives both in that shared static field and in the label sent to the caller.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.orders.ConfirmOrderActivity;

public class PayDialog extends Dialog {
    private OnPayTypeListener mListener;
    private Context mContext;
    /**
     * Four payment check boxes used together as a single-choice group.
     */
    private CheckBox wx , zfb,yu_e,money;

    public PayDialog(Context context, int themeResId, OnPayTypeListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;

    }

    public PayDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected PayDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pay);
        // Touches outside the dialog window cancel it.
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        initView();


    }


    /**
     * 初始化布局
     */
    private void initView() {
        money = (CheckBox) findViewById(R.id.check_confirm_order_money);
        zfb = (CheckBox) findViewById(R.id.check_confirm_order_zfb);
        wx = (CheckBox) findViewById(R.id.check_confirm_order_wx);
        yu_e = (CheckBox) findViewById(R.id.check_confirm_order_yu_e);
        // Only the change to checked acts. Unchecking the other three fires their listeners with
        // false, and those return at once, so the mutual exclusion never loops back here.
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wx.setChecked(false);
                    yu_e.setChecked(false);
                    money.setChecked(false);
                    // pay_type is written before dismiss and before the listener call, so the
                    // listener can already read the new code.
                    ConfirmOrderActivity.pay_type="alipayApp";
                    dismiss();
                    // The listener gets a readable label rather than the code, and it is called
                    // after dismiss.
                    mListener.result("支付方式:支付宝支付");
                }
            }
        });
        // Same pattern as the zfb box, with the weixinApp code and its own label.
        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(false);
                    yu_e.setChecked(false);
                    money.setChecked(false);
                    ConfirmOrderActivity.pay_type="weixinApp";
                    dismiss();
                    mListener.result("支付方式:微信支付");
                }
            }
        });
        yu_e.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(false);
                    wx.setChecked(false);
                    money.setChecked(false);
                    ConfirmOrderActivity.pay_type="balance";
                    dismiss();
                    mListener.result("支付方式:余额支付");
                }
            }
        });
        money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Tapping a box that is already checked unchecks it, and that change is reported
                // as false, so nothing is stored or sent.
                if (isChecked) {
                    zfb.setChecked(false);
                    wx.setChecked(false);
                    yu_e.setChecked(false);
                    ConfirmOrderActivity.pay_type="cash";
                    dismiss();
                    mListener.result("支付方式:现金支付");
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * Receives a display label for the chosen method, not the pay_type code.
     */
    public interface OnPayTypeListener {
        void result(String result);
    }


}
