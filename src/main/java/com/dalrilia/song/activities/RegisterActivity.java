/*
 * Registers a new account with a phone number and an SMS code. The code button checks the phone
 * field and calls H.requestGainCode; on success it starts a 60-second countdown on that button and
 * sets the send flag. The register button checks phone, code and the agreement checkbox in that
 * order, then calls H.requestRegister. A good reply stores token and key in Data's static fields
 * and in preferences, then opens HomeActivity. Pending requests under the register and code tags
 * are cancelled in onDestroy.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.Url;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ThemeUtil;
import com.dalrilia.song.tools.TimeCountUtil;
import com.dalrilia.song.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtCity;
    private EditText mEtCode;
    private EditText mEtPhone;
    private TextView mTvCode;
    private TextView mGo;
    private CheckBox mCheckBox;

    private static final String TAG_REGISTER = "TAG_REGISTER";
    private static final String TAG_SEND_CODE = "TAG_SEND_CODE";
    private static final String TAG_LOGIN = "TAG_LOGIN_REGISTER";

    /**
     * Request queue used only in onDestroy, to cancel this screen's tagged requests.
     */
    private CallServer callServer = CallServer.getRequestInstance();
    /**
     * Set to true after a code is sent. It only chooses which hint appears when the code field is
     * empty.
     */
    private boolean send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_register, null);
        setContentView(view);
        ThemeUtil.setFullscreen(this);
        View statusView = findViewById(R.id.register_view_status);
        // The status-bar spacer is visible on API 19 (KitKat) and above, and removed from the
        // layout below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        initView();
    }

    private void initView() {
        mCheckBox = (CheckBox) findViewById(R.id.checkbox_register);
        mGo = (TextView) findViewById(R.id.tv_register_go);
        mGo.setOnClickListener(this);
        mEtCity = (EditText) findViewById(R.id.et_register_city);
        mEtCode = (EditText) findViewById(R.id.et_register_code);
        mEtPhone = (EditText) findViewById(R.id.et_register_phone);
        mTvCode = (TextView) findViewById(R.id.tv_register_gain_code);
        mTvCode.setOnClickListener(this);
    }

    /**
     * The checks run in the order phone, code, agreement, and the first one that fails shows its
     * toast. For example, an empty phone with a filled code reports only the phone. register()
     * runs only when all three pass.
     */
    private void isCanGo() {
        if (!TextUtils.isEmpty(mEtPhone.getText().toString())) {
            if (!TextUtils.isEmpty(mEtCode.getText().toString())) {

                if (mCheckBox.isChecked()) {
                    register();
                } else {
                    ToastUtils.shortToast(this, "请阅读并同意用户协议");
                }

            } else {
                // With an empty code field, send decides the hint: after a successful send it asks
                // for the code, and before one it asks the user to request a code.
                if (send) {
                    ToastUtils.shortToast(this, "请输入验证码");
                } else {
                    ToastUtils.shortToast(this, "请点击发送验证码");
                }
            }
        } else {
            ToastUtils.shortToast(this, "请输入手机号");
        }


    }

    /**
     * 用户协议
     */
    public void xieyi(View v) {
        // The agreement page opens in WebActivity, with its title and address passed under the
        // WEB_TITLE and WEB_URL extra keys.
        String url = Url.accord_user;
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WEB_TITLE", "用户协议");
        intent.putExtra("WEB_URL", url);
        startActivity(intent);
    }

    private void register() {
        // Phone and code are read from the fields at call time, and isCanGo has just checked that
        // the same text is non-empty.
        H.getInstance().requestRegister(TAG_REGISTER, this, mEtPhone.getText().toString(), mEtCode.getText().toString(), new XCallBack() {

            @Override
            public void onSuccess(String result) {

                try {
                    syso("RegisterActivity register result received");

                    JSONObject object = new JSONObject(result);

                    // The reply must hold a "result" object with "token" and "key". A missing
                    // field throws JSONException before either is set, and the user is told.
                    JSONObject obj = object.getJSONObject("result");

                    String token = obj.getString("token");

                    // key and token are written to the shared static Data fields before any check,
                    // so they are replaced even when the checks below reject them.
                    Data.key = object.getJSONObject("result").getString("key");
                    Data.token = token;

                    // Each value is saved under its own preference key on its own, so one can be
                    // stored while the other is not.
                    if (!StringUtils.isEmptyNull(Data.token)) {
                        PreferenceUtil.setString(RegisterActivity.this, Data.PRE_TOKEN, Data.token);
                    }

                    if (!StringUtils.isEmptyNull(Data.key)) {
                        PreferenceUtil.setString(RegisterActivity.this, Data.PRE_KEY, Data.key);
                    }

                    // HomeActivity opens only when both values pass. If either fails, no toast is
                    // shown and the screen stays open once the loading indicator is dismissed.
                    if (!StringUtils.isEmptyNull(Data.key) && !StringUtils.isEmptyNull(Data.token)) {
                        ToastUtils.shortToast(RegisterActivity.this, "注册成功");
                        Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.shortToast(RegisterActivity.this, "注册失败，请稍后再试");
                } finally {
                    // finally dismisses the loading indicator on every success-callback path,
                    // including a JSON failure.
                    dismissloading();
                }
            }

            @Override
            public void onError() {
                dismissloading();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void startGainCodeTime() {
        String string = mEtPhone.getText().toString();
        if (StringUtils.isEmptyNull(string)) {
            ToastUtils.shortToast(this, "请输入手机号");
        } else {
            H.getInstance().requestGainCode(TAG_SEND_CODE, this, mEtPhone.getText().toString(), "1", new XCallBack() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("gain code ===== " + result);

                    // The countdown runs 60,000 ms in 1,000 ms ticks, that is 60 ticks, on
                    // mTvCode. It starts only after the server accepts the send, so a failed
                    // request leaves the button unchanged.
                    TimeCountUtil timeCountUtil = new TimeCountUtil(RegisterActivity.this, 60 * 1000, 1000, mTvCode);
                    timeCountUtil.start();
                    dismissloading();
                    send = true;
                }

                @Override
                public void onError() {
                    dismissloading();
                }
            });
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_gain_code://获取验证码
                startGainCodeTime();
                break;
            case R.id.tv_register_go://点击注册
                isCanGo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending requests are cancelled by the same tags that were passed to H when they were
        // started.
        callServer.cancelBySign(TAG_REGISTER);
        callServer.cancelBySign(TAG_SEND_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
