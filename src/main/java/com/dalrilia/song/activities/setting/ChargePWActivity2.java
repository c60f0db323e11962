/*
 * Changes the password with an SMS code, reusing the forget-password layout and setting its title
 * in code. initView wires the code button before initData runs, so initData can prefill and lock
 * the phone from the stored user and call performClick to request a code at once. confirm
 * validates the code and the new password, then requestData sends them through H, and success
 * closes the screen. onDestroy passes both request tags to cancelBySign.
 */
package com.dalrilia.song.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.User;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.TimeCountUtil2;
import com.dalrilia.song.tools.ToastUtils;

public class ChargePWActivity2 extends BaseActivity {
	private EditText mEtCode;
	private EditText mEtNewPW;
	private EditText mEtPhone;
	private TextView tvCode;
	private TextView title;

	private static final String TAG_FORGET_PW = "TAG_FORGET_PW";
	private static final String TAG_SEND_CODE = "TAG_SEND_CODE";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw);
		initView();
		initData();
	}

	/**
	 * The stored user is JSON under Data.PRE_USER. When it parses and has a mobile, the phone
	 * field is disabled so the code goes to that number. With no user or no mobile, the field
	 * stays editable and no code is requested automatically.
	 */
	private void initData() {
		String preUser = PreferenceUtil.getString(this, Data.PRE_USER);
		User user = GsonUtil.gson().fromJson(preUser, User.class);
		if (user!=null&&!StringUtils.isEmptyNull(user.getMobile())) {
			mEtPhone.setText(user.getMobile());
			mEtPhone.setClickable(false);
			mEtPhone.setFocusable(false);
			mEtPhone.setEnabled(false);
			tvCode.performClick();
		}
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_forget_title);
		title.setText("修改密码");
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
	 * The code only has to be non-empty, while the new password needs at least 6 characters. The
	 * code is checked first, so a missing code is reported before a short password.
	 */
	private boolean isCanRequest() {
		boolean flag = false;
		if (StringUtils.isEmptyNull(mEtCode.getText().toString())) {
			ToastUtils.shortToast(this, "验证码不能为空");
		} else if (StringUtils.isEmptyNull(mEtNewPW.getText().toString()) || mEtNewPW.getText().toString().length() < 6) {
			ToastUtils.shortToast(this, "请输入新六位密码");
		} else {
			flag = true;
		}
		return flag;
	}
	private void requestCode() {
		if (StringUtils.isEmptyNull(mEtPhone.getText().toString())) {
			ToastUtils.shortToast(this, "请输入手机号");
			return;
		}
		// On success a TimeCountUtil2 is started on tvCode with 60000 ms total and 1000 ms steps.
		// dismissloading is called on both success and error.
		H.getInstance().requestGainCode(TAG_SEND_CODE, this, mEtPhone.getText().toString(), "3", new XCallBack() {
			@Override
			public void onSuccess(String result) {
				ToastUtils.shortToast(ChargePWActivity2.this, "验证码发送成功，请注意查收");
				TimeCountUtil2 util2 = new TimeCountUtil2(ChargePWActivity2.this, 60000, 1000, tvCode);
				util2.start();
				dismissloading();
			}

			@Override
			public void onError() {
				dismissloading();
			}
		});
	}

	private void requestData() {
		// The new password text is handed to H as typed, under TAG_FORGET_PW, the tag that
		// onDestroy cancels.
		H.getInstance().requestResetPassword(TAG_FORGET_PW, this, mEtCode.getText().toString(), mEtNewPW.getText().toString(), new XCallBack() {
			@Override
			public void onSuccess(String result) {
				ToastUtils.shortToast(ChargePWActivity2.this, "重设密码成功，请您牢记");
				finish();
			}

			@Override
			public void onError() {
			}
		});
	}

	public void back(View v) {
		finish();
	}

	public void confirm(View v) {
		if (isCanRequest()) {
			requestData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallServer.getRequestInstance().cancelBySign(TAG_FORGET_PW);
		CallServer.getRequestInstance().cancelBySign(TAG_SEND_CODE);
	}
}
