package com.dalrilia.song.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.activities.BindMobileActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles WeChat SDK responses. Pay responses pass their error code to the application's pay-order
 * listener, and all other responses go to the superclass. A login path trades a WeChat code for an
 * access token and unionid, then signs in with the app's "weixin" login. On code 0 it stores the
 * returned token and key and opens HomeActivity. On code -301 it opens BindMobileActivity with the
 * login details.
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        // type 5: WeChat pay response
        if (resp.getType() == 5) {
        	System.out.println("weixin pay code = " + resp.errCode);
        	// The raw errCode is passed on unchecked, so the listener alone decides what success
        	// or failure means.
        	CustomApplication.getInstance().addPayOrderSuccessListener(resp.errCode);
        } else {
            super.onResp(resp);
        }
    }

    /**
     * The result must hold access_token and unionid. A missing field throws JSONException, which
     * is only printed, so the login stops with no message to the user. A null result is ignored.
     */
    private void loginWX(String code) {

        H.getInstance().requestWXSystemLogin(WXEntryActivity.this, "wxlogin", code, new XCallBack() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        object.getString("openid");
                        String access_token = object.getString("access_token");
                        String unionid = object.getString("unionid");//unionid 对应UID
                        String id = Data.gain_register_id(WXEntryActivity.this);
                        // The unionid is sent as the uid, and the same uid is later passed to the
                        // bind screen.
                        requestOtherLogin(LoginActivity.TAG_LOGIN_OTHER, WXEntryActivity.this, access_token, "weixin",id,unionid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onError() {

            }
        });

    }


    /**
     * The context is cast to Activity, so a caller must pass an Activity or the cast throws
     * ClassCastException. The final parameters are captured by the callback for the bind-mobile
     * case.
     */
    private void requestOtherLogin(String tag, Context context, final String accesstoken, final String oauth, String id, final String uid) {
        final Activity activity = (Activity) context;
        H.getInstance().requestLoginOther(tag, activity, accesstoken, oauth, uid, "", "",id, new  XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 0){
                        // Token and key go to Data and to preferences before the emptiness check
                        // below, so empty values are still written.
                        Data.token = jsonObject.getJSONObject("data").getJSONObject("result").getString("token");
                        Data.key = jsonObject.getJSONObject("data").getJSONObject("result").getString("key");
                        PreferenceUtil.setString(activity, Data.PRE_TOKEN, Data.token);
                        PreferenceUtil.setString(activity, Data.PRE_KEY, Data.key);
                        // HomeActivity opens only when both values are non-empty. Finishing this
                        // activity removes it from the back stack.
                        if(!StringUtils.isEmptyNull(Data.token)&&!StringUtils.isEmptyNull(Data.key)){
                            Intent intent = new Intent(activity,HomeActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                            ToastUtils.shortToast(activity, "登录成功");
                        }else{
                            ToastUtils.shortToast(activity, "登录失败，请重新登录");
                        }
                    }else if(jsonObject.getInt("code") == -301){//绑定手机号
                        // The bind screen gets oauth, access token and uid so it can finish this
                        // login. Codes other than 0 and -301 fall through with no action.
                        Intent intent = new Intent(activity, BindMobileActivity.class);
                        intent.putExtra(BindMobileActivity.EXTRA_OUATH, oauth);
                        intent.putExtra(BindMobileActivity.EXTRA_ACCESSTOKEN, accesstoken);
                        intent.putExtra(BindMobileActivity.EXTRA_UID, uid);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
