/*
 * Resets the password with an SMS code sent to a typed phone number. Tapping tvCode runs
 * requestCode, which posts a signed request to Url.sendSmsCode and, on success, starts a countdown
 * helper on tvCode. confirm validates the code and the new password and calls requestData, which
 * posts them with the token to Url.resetPassword. Both requests carry tags that onDestroy passes
 * to cancelBySign.
 */
package com.dalrilia.song.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.HttpApi;
import com.dalrilia.song.apis.Url;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.TimeCountUtil2;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.ZiMuUtil;

import java.util.HashMap;

public class ForgetPWActivity extends BaseActivity{

	private EditText mEtCode;
	private EditText mEtNewPW;
	private EditText mEtPhone;
	private TextView tvCode;

	private static final String TAG_FORGET_PW = "TAG_FORGET_PW";
	private static final String TAG_SEND_CODE = "TAG_SEND_CODE";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw);
		initView();
	}

	private void initView(){
		mEtCode = (EditText) findViewById(R.id.et_forget_code);
		mEtNewPW = (EditText) findViewById(R.id.et_forget_new_pw);
		mEtPhone = (EditText) findViewById(R.id.et_forget_phone);
		tvCode = (TextView) findViewById(R.id.tv_forget_gain_code);

		tvCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCode();
			}
		});
	}

	/**
	 * The code just has to be non-empty, while the new password needs 6 or more characters, so
	 * "abc12" is rejected and "abc123" accepted.
	 */
	private boolean isCanRequest() {
		boolean flag = false;
		if (StringUtils.isEmptyNull(mEtCode.getText().toString())) {
			ToastUtils.shortToast(this, "验证码不能为空");
		}else if (StringUtils.isEmptyNull(mEtNewPW.getText().toString())||mEtNewPW.getText().toString().length()<6) {
			ToastUtils.shortToast(this, "请输入新六位密码");
		}else {
			flag = true;
		}
		return flag;
	}

	/**
	 * An empty phone only shows a toast. Otherwise the code request is sent only when
	 * isToken(this) returns true.
	 */
	private void requestCode() {
		if (StringUtils.isEmptyNull(mEtPhone.getText().toString())) {
			ToastUtils.shortToast(this, "请输入手机号");
			return;
		}
		if (isToken(this)){
			HttpApi httpApi = new HttpApi(Url.sendSmsCode);
			// This request is signed over time and mobile only, with no token in either the params
			// or the map.
			String time = String.valueOf((System.currentTimeMillis()/1000)+Data.curSystemTime);
			httpApi.addReqString("time", time);
			httpApi.addReqString("mobile", mEtPhone.getText().toString());
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("time", time);
			maps.put("mobile", mEtPhone.getText().toString());
			String beforeS = ZiMuUtil.ziMuSort(maps);
			String afterS = ZiMuUtil.getMD5(beforeS);
			httpApi.addReqString("sign", afterS);
			httpApi.addResultPostRequest(this, TAG_SEND_CODE, new XCallBack() {
				@Override
				public void onSuccess(String result) {
					ToastUtils.shortToast(ForgetPWActivity.this, "验证码发送成功，请注意查收");
					// TimeCountUtil2 is given 60000 ms total and 1000 ms steps, which is 60
					// intervals on tvCode.
					TimeCountUtil2 util2 = new TimeCountUtil2(ForgetPWActivity.this,60000,1000,tvCode);
					util2.start();
				}

				@Override
				public void onError() {
				}
			});

		}
	}

	/**
	 * Needs a stored token and returns silently without one. The new password is sent as getMD5 of
	 * the typed text under the key deal_password, and the same hashed value goes into the sign
	 * map.
	 */
	private void requestData() {
		if (StringUtils.isEmptyNull(Data.token)) {
			return;
		}
		HttpApi httpApi = new HttpApi(Url.resetPassword);
		String time = String.valueOf((System.currentTimeMillis()/1000)+Data.curSystemTime);
		httpApi.addReqString("time", time);
		httpApi.addReqString("token", Data.token);
		httpApi.addReqString("code", mEtCode.getText().toString());
		httpApi.addReqString("deal_password", ZiMuUtil.getMD5(mEtNewPW.getText().toString()));
		// The map holds the same four fields as the request, and sign is getMD5 of ziMuSort over
		// it.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("time", time);
		maps.put("code", mEtCode.getText().toString());
		maps.put("deal_password", ZiMuUtil.getMD5(mEtNewPW.getText().toString()));
		String beforeS = ZiMuUtil.ziMuSort(maps);
		String afterS = ZiMuUtil.getMD5(beforeS);
		httpApi.addReqString("sign", afterS);
		// On success only a toast is shown, and the screen stays open.
		httpApi.addResultPostRequest(this, TAG_FORGET_PW, new XCallBack() {
			@Override
			public void onSuccess(String result) {
				syso("FeedbackActivity result = "+result);
				ToastUtils.shortToast(ForgetPWActivity.this, "重设密码成功，请您牢记");

			}

			@Override
			public void onError() {
			}
		});
	}

	public void back(View v){
		finish();
	}
	public void confirm(View v){
		if (isCanRequest()) {
			requestData();
		}
	}

	/**
	 * Both tags are cancelled, because either request may still be pending when the screen closes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallServer.getRequestInstance().cancelBySign(TAG_FORGET_PW);
		CallServer.getRequestInstance().cancelBySign(TAG_SEND_CODE);
	}
}
