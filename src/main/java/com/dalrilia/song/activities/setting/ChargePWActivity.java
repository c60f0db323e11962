/*
 * Lets a signed-in user change the password by typing the old one and the new one. confirm runs
 * isCanRequest and only then requestData, which builds a signed POST to Url.resetPassword from the
 * shared Data.token and Data.curSystemTime. The request carries TAG_CHARGE_PW, which onDestroy
 * passes to cancelBySign. forget opens ForgetPWActivity instead.
 */
package com.dalrilia.song.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.HttpApi;
import com.dalrilia.song.apis.Url;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.ZiMuUtil;

import java.util.HashMap;

public class ChargePWActivity extends BaseActivity{
	private EditText mEtOld;
	private EditText mEtNew;
	
	private static final String TAG_CHARGE_PW = "TAG_CHARGE_PW";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_pw);
		initView();
	}
	
	private void initView(){
		mEtNew = (EditText) findViewById(R.id.et_charge_new_pw);
		mEtOld = (EditText) findViewById(R.id.et_charge_old_pw);
	}
	
	/**
	 * The old field is checked first, so at most one toast appears. A field passes when it is
	 * non-empty and at least 6 characters long, so "12345" fails while "1234567" passes.
	 */
	private boolean isCanRequest(){
		boolean flag = false;
		if (StringUtils.isEmptyNull(mEtOld.getText().toString())||mEtOld.getText().toString().length()<6) {
			ToastUtils.shortToast(this, "请输入原六位密码");
		}else if (StringUtils.isEmptyNull(mEtNew.getText().toString())||mEtNew.getText().toString().length()<6) {
			ToastUtils.shortToast(this, "请输入新六位密码");
		}else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Returns without a request or a message when no token is stored.
	 */
	private void requestData(){
		if (StringUtils.isEmptyNull(Data.token)) {
			return;
		}
		HttpApi httpApi = new HttpApi(Url.resetPassword);
		// Seconds since the epoch plus the stored offset Data.curSystemTime. For example,
		// 1700000000123 ms with an offset of 5 gives "1700000005". The same string goes into the
		// params and the sign map.
		String time = String.valueOf((System.currentTimeMillis()/1000)+Data.curSystemTime);
		httpApi.addReqString("time", time);
		httpApi.addReqString("token", Data.token);
		httpApi.addReqString("old_password", ZiMuUtil.getMD5(mEtOld.getText().toString()));
		httpApi.addReqString("new_password", ZiMuUtil.getMD5(mEtNew.getText().toString()));
		// The map repeats every request field except sign. sign is getMD5 of ziMuSort over this
		// map, so a field added to the request but not here is left out of the signature.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("time", time);
		maps.put("old_password", ZiMuUtil.getMD5(mEtOld.getText().toString()));
		maps.put("new_password", ZiMuUtil.getMD5(mEtNew.getText().toString()));
		String beforeS = ZiMuUtil.ziMuSort(maps);
		String afterS = ZiMuUtil.getMD5(beforeS);
		httpApi.addReqString("sign", afterS);
		httpApi.addResultPostRequest(this, TAG_CHARGE_PW, new XCallBack() {
			@Override
			public void onSuccess(String result) {
				syso("FeedbackActivity result = "+result);
				ToastUtils.shortToast(ChargePWActivity.this, "修改成功");
				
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
	
	public void forget(View v){
		startActivity(new Intent(this, ForgetPWActivity.class));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallServer.getRequestInstance().cancelBySign(TAG_CHARGE_PW);
	}
}
