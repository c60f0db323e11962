/*
 * Shows one text message with optional cancel and confirm labels, all taken from Intent extras.
 * The GO_STATUS extra picks the action that closing runs: exit() for TAG_LOGIN_OTHER, finish() for
 * the other three tags. Confirm and the back key run that action directly, and onDestroy runs it
 * on other closes. isClickConfirm and isChangingConfigurations() decide whether onDestroy skips
 * it.
 */
package com.dalrilia.song.activities.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.tools.StringUtils;

/**
 * 统一弹出对话框
 */
public class DialogActivity extends BaseActivity {
    /**
     * 确认支付
     */
    public static final int TAG_CONFIRM_PAY = 1;
    /**
     * 在其他机器上登录
     */
    public static final int TAG_LOGIN_OTHER = 2;
    /**
     * 所有司机拼单
     */
    public static final int TAG_ALL_DRIVER = 3;
    /**
     * 我的司机拼单
     */
    public static final int TAG_MY_DRIVER = 4;
    /**
     * 是确定哪个Tag的跳转
     */
    public static final String GO_STATUS = "GO_STATUS_DIALOG_ACTIVITY";
    public static final String EXTRA_CANCEL = "EXTRA_DIALOG_CANCEL";
    public static final String EXTRA_CONFIRM = "EXTRA_DIALOG_CONFIRM";
    public static final String EXTRA = "EXTRA_DIALOG";
    private CustomApplication app = CustomApplication.getInstance();
    private String mContent;
    private String mCancel;
    private String mConfirm;
    private TextView textView;
    private TextView cancel;
    private TextView confirm;
    private LinearLayout mLlTiShi;
    private int mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        syso("DialogActivity onCreate");
        setContentView(R.layout.activity_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        mContent = getIntent().getStringExtra(EXTRA);
        mCancel = getIntent().getStringExtra(EXTRA_CANCEL);
        mConfirm = getIntent().getStringExtra(EXTRA_CONFIRM);
        // With no GO_STATUS extra the tag is 0, which matches no branch of handleTagAction.
        mTag = getIntent().getIntExtra(GO_STATUS, 0);
        // A touch outside the window does not close it, so it can only close through its buttons,
        // the back key or finish().
        setFinishOnTouchOutside(false);
        initView();
        initData();
    }

    private void initView() {
        textView = (TextView) findViewById(R.id.tv_dialog_content);
        cancel = (TextView) findViewById(R.id.tv_dialog_activity_cancel);
        confirm = (TextView) findViewById(R.id.tv_dialog_activity_confirm);
        mLlTiShi = (LinearLayout) findViewById(R.id.ll_dialog_activity_tishi);
    }

    private void initData() {
        textView.setText(mContent);
        // The cancel button is made visible only when a label is supplied. Without a confirm
        // label, confirm keeps the text from the layout.
        if (!StringUtils.isEmptyNull(mCancel)) {
            cancel.setText(mCancel);
            cancel.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmptyNull(mConfirm)) {
            confirm.setText(mConfirm);
        }
    }

    /**
     * 标记确定，则接消activity生命中周期时不去调取tag相关方法
     */
    boolean isClickConfirm;

    public void confirm(View view) {
        syso("DialogActivity confirm onClick");
        isClickConfirm = true;
        handleTagAction();
    }

    private void handleTagAction() {
        if (mTag == TAG_LOGIN_OTHER) {
            exit();
        } else if (mTag == TAG_CONFIRM_PAY) {
            finish();
        } else if (mTag == TAG_ALL_DRIVER) {
            finish();
        } else if (mTag == TAG_MY_DRIVER) {
            finish();
        }
    }

    /**
     * isClickConfirm stays false here, so onDestroy still runs handleTagAction. With
     * TAG_LOGIN_OTHER, cancelling also ends in exit().
     */
    public void cancel(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        syso("DialogActivity onDestroy");
        // Runs the tag action on every close except confirm and a rotation. That includes back,
        // whose handler already ran it once.
        if (!isClickConfirm && !isChangingConfigurations()) {
            handleTagAction();
        }
    }

    /**
     * 重写方法，处理返回键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key runs the tag action and returns true, so the default back handling does not
        // run. With tag 0 nothing matches, and back leaves the dialog open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleTagAction();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
