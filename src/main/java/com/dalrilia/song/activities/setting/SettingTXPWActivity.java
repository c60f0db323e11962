/*
 * Lets the user set a six-character payment password. confirm() validates the two fields, and
 * requestData() posts the hashed password with a signed parameter set. On success, the cached User
 * in preferences is marked as having a password and the screen closes. The request carries
 * TAG_SETTING_TXPW so onDestroy can cancel it if the screen goes away first.
 */
package com.dalrilia.song.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.HttpApi;
import com.dalrilia.song.apis.Url;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.User;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.ZiMuUtil;

import java.util.HashMap;

public class SettingTXPWActivity extends BaseActivity {
    private EditText mEtOne,mEtTwo;
    /**
     * Tag shared by the POST in requestData and the cancel in onDestroy; both must use the same
     * value for the cancel to reach the request.
     */
    private static final String TAG_SETTING_TXPW = "TAG_SETTING_TXPW";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_txpw);
        mEtOne= (EditText) findViewById(R.id.et_setting_pw_one);
        mEtTwo= (EditText) findViewById(R.id.et_setting_pw_two);
    }

    public void back(View view){
        finish();
    }

    /**
     * Checks run in order and stop at the first failure: empty first field, a length other than 6,
     * then a mismatch with the second field. Only when all three pass is the request sent.
     */
    public void confirm(View view){
        if (StringUtils.isEmptyNull(mEtOne.getText().toString())){
            ToastUtils.shortToast(this,"请设置支付密码");
        }else if (mEtOne.getText().toString().length()!=6){
            ToastUtils.longToast(this,"密码长度为六位，仅限数字");
        }else if (!mEtOne.getText().toString().equals(mEtTwo.getText().toString())){
            ToastUtils.longToast(this,"确认密码填写错误，请确认后填写");
        }else{
            requestData();
        }
    }

    private void requestData(){
        // Without a token nothing is sent and no message is shown.
        if (!StringUtils.isEmptyNull(Data.token)) {
            HttpApi httpApi = new HttpApi(Url.setPayPassword);
            httpApi.addReqString("token", Data.token);
            // Seconds since the epoch plus the Data.curSystemTime offset; for example, 5000 ms
            // with an offset of 3 gives "8". The same string goes into both the request and the
            // signature.
            String time = String.valueOf(System.currentTimeMillis() / 1000 + Data.curSystemTime);
            httpApi.addReqString("time", time);
            httpApi.addReqString("deal_password", ZiMuUtil.getMD5(mEtTwo.getText().toString()));
            httpApi.addReqString("test", "tt");
            // The map repeats every request field except sign, so ziMuSort can order them and the
            // MD5 of that result becomes sign. A field added to httpApi but not here is left out
            // of the signature.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", Data.token);
            hashMap.put("deal_password", ZiMuUtil.getMD5(mEtTwo.getText().toString()));
            hashMap.put("test", "tt");
            hashMap.put("time", time);
            httpApi.addReqString("sign", ZiMuUtil.getMD5(ZiMuUtil.ziMuSort(hashMap)));
            httpApi.addResultPostRequest(this, TAG_SETTING_TXPW, new XCallBack() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.shortToast(SettingTXPWActivity.this, "设置成功，请牢记您的密码！");
                    // The stored user JSON is reread, flagged as having a deal password and
                    // written back, so later reads of PRE_USER see the new flag.
                    String userJson=PreferenceUtil.getString(SettingTXPWActivity.this,Data.PRE_USER);
                    User mUser=GsonUtil.gson().fromJson(userJson,User.class);
                    mUser.setDeal_password(true);
                    PreferenceUtil.setString(SettingTXPWActivity.this,Data.PRE_USER,GsonUtil.gson().toJson(mUser));
                    finish();
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallServer.getRequestInstance().cancelBySign(TAG_SETTING_TXPW);
    }

}
