/*
 * Drives Umeng sharing and third-party login from one shared instance. startShare and startAuth
 * each store the caller in mContext, which both listeners later use for toasts and which the login
 * flow casts to BaseActivity, so callbacks refer to the most recent caller. Login runs startAuth,
 * then umAuthListener.onComplete, which maps the platform to an oauth name and user id, then
 * requestOtherLogin. Its response either saves token and key and opens HomeActivity, or on code
 * -301 opens BindMobileActivity.
 */
package com.dalrilia.song.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.BindMobileActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享工具类
 */
public class ShareUtils {


    /**
     * Last context passed to startShare or startAuth; it is overwritten on every call and read by
     * the listeners when the platform reports back.
     */
    private Context mContext;
    /**
     * Created eagerly, so getInstance finds it already set.
     */
    private static ShareUtils instance = new ShareUtils();

    public void ShareUtils() {
    }

    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * 分享文本
     *
     * @param context     传入的context对象 必须是Activity
     * @param content     要打算出去的分享信息
     * @param share_media 分享渠道
     */
    public void startShare(Context context, String content, SHARE_MEDIA share_media) {
        mContext = context;

        // The cast throws ClassCastException unless context is an Activity, which ShareAction's
        // constructor takes.
        new ShareAction((Activity) context).setPlatform(share_media)
                .withText(content)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享带链接和标题的内容
     *
     * @param context     传入的context对象 必须是Activity
     * @param content     要打算出去的内容信息
     * @param url         打算分享的链接
     * @param title       分享标题
     * @param share_media 分享渠道
     */
    public void startShare(Context context, String content, String url, String title, SHARE_MEDIA share_media) {
        mContext = context;

        new ShareAction((Activity) context).setPlatform(share_media)
                .withText(content)
                .withTargetUrl(url)
                .withTitle(title)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(mContext, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives the result of the getPlatformInfo call made in startAuth; onComplete continues the
     * login with the platform's token and user id.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(mContext, "授权成功，正在登录", Toast.LENGTH_SHORT).show();

            System.out.println("login_other succeed data keys = " + data.keySet());
            String oauth = "";
            String uid = "";
            String accesstoken = data.get("access_token");
            // Only QQ, WEIXIN and SINA are mapped; any other platform leaves oauth and uid as
            // empty strings, and WEIXIN takes unionid rather than uid.
            if (platform == SHARE_MEDIA.QQ) {
                oauth = "qq";
                uid = data.get("uid");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                oauth = "weixin";
                uid = data.get("unionid");
            } else if (platform == SHARE_MEDIA.SINA) {
                oauth = "weibo";
                uid = data.get("uid");
            }
            // The value from Data.gain_register_id is passed as the registration_id argument of
            // the login request.
            String id = Data.gain_register_id(mContext);
            requestOtherLogin(LoginActivity.TAG_LOGIN_OTHER, mContext, accesstoken, oauth, id, uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 第三方授权登录
     *
     * @param context     传入的context对象 必须是Activity
     * @param share_media 授权渠道
     */
    public void startAuth(Context context, SHARE_MEDIA share_media) {
        mContext = context;

        UMShareAPI mShareAPI = UMShareAPI.get(context);
        // The outcome arrives asynchronously in umAuthListener, which reads the mContext set just
        // above.
        mShareAPI.getPlatformInfo((Activity) context, share_media, umAuthListener);

    }

    // 登录
    private void requestOtherLogin(String tag, final Context context, final String accesstoken, final String oauth, String registration_id, String uid) {
        // Requires context to be a BaseActivity, for syso and dismissloading; any other Activity
        // throws ClassCastException here.
        final BaseActivity activity = (BaseActivity) context;
        H.getInstance().requestLoginOther(tag, activity, accesstoken, oauth, uid, "", "", registration_id, new XCallBack() {

            @Override
            public void onSuccess(String result) {
                try {
                    activity.syso("login_other result received");
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    activity.syso("login_other code " + code);
                    // Code 0 leads to the login branch and -301 to binding; any other code only
                    // reaches finally, which dismisses loading.
                    if (code == 0) {

                        // getJSONObject throws JSONException when data or result is missing, which
                        // skips the rest and still dismisses loading in finally.
                        Data.token = jsonObject.getJSONObject("data").getJSONObject("result").getString("token");
                        Data.key = jsonObject.getJSONObject("data").getJSONObject("result").getString("key");
                        // Token and key are saved before they are checked; if either turns out
                        // empty, both saved entries are removed again in the else branch.
                        PreferenceUtil.setString(activity, Data.PRE_TOKEN, Data.token);
                        PreferenceUtil.setString(activity, Data.PRE_KEY, Data.key);
                        if (!StringUtils.isEmptyNull(Data.token) && !StringUtils.isEmptyNull(Data.key)) {
                            activity.startActivity(new Intent(activity, HomeActivity.class));
                            // Finishing removes the current screen from the back stack, so
                            // pressing back in HomeActivity does not return to it.
                            activity.finish();
                            ToastUtils.shortToast(activity, "登录成功");
                        } else {
                            PreferenceUtil.cleanKeyData(activity, Data.PRE_TOKEN);
                            PreferenceUtil.cleanKeyData(activity, Data.PRE_KEY);
                            ToastUtils.shortToast(activity, "登录失败，请重新登录");
                        }
                        activity.syso("login_other token empty = " + StringUtils.isEmptyNull(Data.token));

                    } else if (code == -301) {
                        // 未绑定手机号，跳转绑定
                        Intent intent = new Intent(activity, BindMobileActivity.class);
                        // The oauth name, access token and uid of this attempt are handed over to
                        // BindMobileActivity as extras.
                        intent.putExtra(BindMobileActivity.EXTRA_OUATH, oauth);
                        intent.putExtra(BindMobileActivity.EXTRA_ACCESSTOKEN, accesstoken);
                        intent.putExtra(BindMobileActivity.EXTRA_UID, uid);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {
                    // Runs after every success callback, including unknown codes and JSON errors,
                    // so loading is dismissed in each of those cases.
                    activity.dismissloading();
                }
            }

            @Override
            public void onError() {
                activity.dismissloading();
            }
        });
    }

}
