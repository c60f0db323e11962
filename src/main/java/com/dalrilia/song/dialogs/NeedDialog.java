/*
 * Collects optional service extras from five check boxes and an amount field, and hands them back
 * as one string. Four of the boxes add or remove a fixed '|'-terminated token in the field result
 * as they toggle. The fifth box, daikuan, only shows or hides the amount field; its token is
 * appended in confirm, after the amount passes validation. On confirm the listener first gets
 * result2 with the amount, only when daikuan is ticked, then result with the token string, and the
 * dialog closes. A touch outside the mScreen area also closes it without a result.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.ViewUtils;

public class NeedDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    private CheckBox banyun;
    private CheckBox banche;
    private CheckBox fancheng;
    private CheckBox huidan;
    private CheckBox daikuan;

    private OnNeedResultListener mListener;
    private EditText mEdit;
    /**
     * Running token list that starts empty. Each token ends with '|', and the contains checks keep
     * each token at most once. Example: ticking banyun, then huidan, then unticking banyun gives
     * "搬运|", then "搬运|回单|", then "回单|".
     */
    private String result = "";
    private Context mContext;
    private RelativeLayout mScreen;

    public NeedDialog(Context context) {
        super(context);
        mContext = context;
    }

    public NeedDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public NeedDialog(Context context, int themeResId, OnNeedResultListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
    }

    protected NeedDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_need);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        initView();
    }

    private void initView() {
        // Amount input, used only together with the daikuan box.
        mEdit = (EditText) findViewById(R.id.et_dialog_need_daikuan);
        mScreen = (RelativeLayout) findViewById(R.id.dialog_need_screen);
        findViewById(R.id.iv_dialog_need_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_need_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        banyun = (CheckBox) findViewById(R.id.rb_dialog_need_banyun);
        banche = (CheckBox) findViewById(R.id.rb_dialog_need_banche);
        fancheng = (CheckBox) findViewById(R.id.rb_dialog_need_fancheng);
        huidan = (CheckBox) findViewById(R.id.rb_dialog_need_huidan);
        daikuan = (CheckBox) findViewById(R.id.rb_dialog_need_daikuan);

        // The dialog itself listens to all five boxes, and onCheckedChanged tells them apart by
        // view ID.
        banyun.setOnCheckedChangeListener(this);
        banche.setOnCheckedChangeListener(this);
        fancheng.setOnCheckedChangeListener(this);
        huidan.setOnCheckedChangeListener(this);
        daikuan.setOnCheckedChangeListener(this);

        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 确定按钮
     */
    private void confirm() {
        // Amount checks run only when daikuan is ticked, in this order: empty, then format, then
        // limit. Each failure shows a toast and returns without dismissing, so the user can
        // correct the input.
        if (daikuan.isChecked()) {
            if (StringUtils.isEmptyNull(mEdit.getText().toString())) {
                ToastUtils.shortToast(mContext, "请输入代收金额");
                return;
            } else if (!mEdit.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
                ToastUtils.shortToast(mContext, "请输入正确的代收金额");
                return;
            } else if (Double.parseDouble(mEdit.getText().toString()) > 10000) {
                ToastUtils.shortToast(mContext, "代收限额10000元");
                return;
            }

            // The daikuan token is added here rather than on tick, so result holds it only after a
            // valid amount. The contains check avoids a second copy if confirm runs again.
            if (!result.contains("代收货款|")) {
                result += "代收货款|";
            }
            // The amount is sent through the separate result2 call, before the token string.
            mListener.result2(mEdit.getText().toString());
        }

        // Runs whether or not daikuan is ticked. With nothing ticked it sends an empty string.
        mListener.result(result);
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_dialog_need_banyun:
                if (isChecked) {
                    if (!result.contains("搬运|")) {
                        result += "搬运|";
                    }
                } else {
                    if (result.contains("搬运|")) {
                        result = result.replace("搬运|", "");
                    }
                }
                break;
            case R.id.rb_dialog_need_banche:
                if (isChecked) {
                    if (!result.contains("板车|")) {
                        result += "板车|";
                    }
                } else {
                    if (result.contains("板车|")) {
                        result = result.replace("板车|", "");
                    }
                }
                break;
            case R.id.rb_dialog_need_fancheng:
                if (isChecked) {
                    if (!result.contains("返程|")) {
                        result += "返程|";
                    }
                } else {
                    if (result.contains("返程|")) {
                        result = result.replace("返程|", "");
                    }
                }
                break;
            case R.id.rb_dialog_need_huidan:
                if (isChecked) {
                    if (!result.contains("回单|")) {
                        result += "回单|";
                    }
                } else {
                    if (result.contains("回单|")) {
                        result = result.replace("回单|", "");
                    }
                }
                break;
            case R.id.rb_dialog_need_daikuan:
                // Ticking daikuan only reveals the amount field; its token waits for confirm.
                if (isChecked) {
                    mEdit.setVisibility(View.VISIBLE);
                } else {
                    // Unticking removes any token added by an earlier confirm, hides the field and
                    // clears the typed amount, so a later tick starts blank.
                    if (result.contains("代收货款|")) {
                        result = result.replace("代收货款|", "");
                    }

                    mEdit.setVisibility(View.GONE);
                    mEdit.setText("");
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismisses when ViewUtils.inRangeOfView reports the touch outside mScreen, and still
        // passes the event on to the default handling.
        if (!ViewUtils.inRangeOfView(mScreen, event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * result receives the '|'-terminated token string. result2 receives the raw amount text after
     * it has passed validation.
     */
    public interface OnNeedResultListener {
        void result(String s);

        void result2(String s);
    }
}
