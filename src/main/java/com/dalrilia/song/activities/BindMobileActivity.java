/*
 * Binds a phone number to a third-party login. The caller supplies an access token, an ouath value
 * and a uid as extras. The user requests a verification code for the entered number, then confirms
 * with the number and the code. confirm checks both fields, adds the push registration id and
 * sends the login request. A response with code 0 and a non-empty token and key stores them in
 * Data and preferences and opens HomeActivity. Requests are filed under two tags that onDestroy
 * cancels, and activity results are forwarded to UMShareAPI.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.TimeCountUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号绑定
 */

public class BindMobileActivity extends BaseActivity {
    /**
     * Intent extra keys the launching screen must fill. A missing extra leaves its field null, and
     * that null is passed to the login request unchanged.
     */
    public static final String EXTRA_ACCESSTOKEN = "EXTRA_ACCESSTOKEN";
    public static final String EXTRA_OUATH = "EXTRA_OUATH";
    public static final String EXTRA_UID = "EXTRA_UID";
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtCity;
    private TextView mTvCode;
    private TextView mGo;

    /**
     * Request tags used both when sending and when cancelling in onDestroy.
     */
    private static final String TAG_SEND_CODE = "TAG_SEND_CODE";
    private static final String TAG_THIRD_LOGIN = "TAG_THIRD_LOGIN";

    private String mAccessToekn;
    private String mOuath;
    private String mUid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        Intent intent = getIntent();
        mAccessToekn = intent.getStringExtra(EXTRA_ACCESSTOKEN);
        mOuath = intent.getStringExtra(EXTRA_OUATH);
        mUid = intent.getStringExtra(EXTRA_UID);
        initView();
    }

    private void initView() {
        mEtCode = (EditText) findViewById(R.id.et_bind_mobile_code);
        mEtPhone = (EditText) findViewById(R.id.et_bind_mobile_phone);
        mTvCode = (TextView) findViewById(R.id.tv_bind_mobile_gain_code);

    }

    public void back(View v){
        finish();
    }
    public void gainCode(View v){
        // 发送验证码；
        startGainCodeTime();
    }
    /**
     * 获取验证码计时器
     */
    private void startGainCodeTime() {
        // An empty or null number only shows a toast; no request is sent and no countdown starts.
        if (StringUtils.isEmptyNull(mEtPhone.getText().toString())) {
            ToastUtils.shortToast(this, "请输入手机号");
        } else {
            H.getInstance()
                    .requestGainCode(TAG_SEND_CODE, BindMobileActivity.this, mEtPhone.getText().toString(), "1", new XCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            System.out.println("gain code ===== "+ result);
                            // The countdown runs for 60000 ms ticking every 1000 ms, which is 60
                            // one-second ticks. It is given mTvCode and starts only after a
                            // successful reply.
                            TimeCountUtil timeCountUtil = new TimeCountUtil(BindMobileActivity.this,60000, 1000, mTvCode);
                            timeCountUtil.start();
                            dismissloading();
                        }

                        @Override
                        public void onError() {
                            // On error no countdown starts; only the overlay is closed.
                            dismissloading();
                        }
                    });
        }
    }
    private void isCanGo() {
        // 需要绑定手机号
        if (!TextUtils.isEmpty(mEtPhone.getText().toString())) {
            // The phone is checked first, so when both fields are empty only the phone toast
            // shows.
            if (!TextUtils.isEmpty(mEtCode.getText().toString())) {
                String registration_id = Data.gain_register_id(BindMobileActivity.this);
                String mobile = mEtPhone.getText().toString();
                String captcha = mEtCode.getText().toString();
                requestOtherLogin(TAG_THIRD_LOGIN,BindMobileActivity.this , mAccessToekn, mOuath, mUid, registration_id, mobile, captcha);
            } else {
                ToastUtils.shortToast(this, "请输入验证码");
            }
        } else {
            ToastUtils.shortToast(this, "请输入手机号");
        }

    }
    public void confirm(View v){
        // 绑定手机号
        isCanGo();
    }

    /**
     * 第三方登录
     */
    private void requestOtherLogin(String tag, BaseActivity context,
                                   String accessToken,
                                   String ouath,
                                   String uid,
                                   String registration_id,
                                   String mobile,
                                   String captcha) {
        // Arguments go out in a different order from this method's parameters: mobile and captcha
        // come before registration_id.
        H.getInstance().requestLoginOther(tag, context
                , accessToken
                , ouath
                , uid
                , mobile
                , captcha
                , registration_id
                , new XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Any non-zero code leaves the screen open with no message; only the
                            // finally block runs.
                            if (code == 0) {
                                Data.token = jsonObject.getJSONObject("data").getJSONObject("result").getString("token");
                                Data.key = jsonObject.getJSONObject("data").getJSONObject("result").getString("key");
                                // Values are stored before they are checked. If either is empty,
                                // both keys are removed again so no half login stays saved, while
                                // Data keeps the empty values.
                                PreferenceUtil.setString(BindMobileActivity.this, Data.PRE_TOKEN, Data.token);
                                PreferenceUtil.setString(BindMobileActivity.this, Data.PRE_KEY, Data.key);

                                if (StringUtils.isEmptyNull(Data.token) || StringUtils.isEmptyNull(Data.key)) {
                                    PreferenceUtil.cleanKeyData(BindMobileActivity.this, Data.PRE_TOKEN);
                                    PreferenceUtil.cleanKeyData(BindMobileActivity.this, Data.PRE_KEY);
                                    ToastUtils.shortToast(BindMobileActivity.this, "登录失败，请重新登录");
                                } else {
                                    // Finishing here removes the bind screen, so pressing back
                                    // from HomeActivity does not return to it.
                                    startActivity(new Intent(BindMobileActivity.this, HomeActivity.class));
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The overlay is closed on success, on a failure code and on JSON
                            // errors alike.
                            dismissloading();
                        }
                    }

                    // Network errors are ignored here: there is no toast and no dismissloading
                    // call.
                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests filed under both tags when the screen goes away.
        CallServer.getRequestInstance().cancelBySign(TAG_SEND_CODE);
        CallServer.getRequestInstance().cancelBySign(TAG_THIRD_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng social SDK needs the activity result to complete its authorisation flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
