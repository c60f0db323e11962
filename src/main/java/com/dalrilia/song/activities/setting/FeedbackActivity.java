/*
 * Collects feedback text, a contact name and a phone number and posts them to Url.feedback.
 * confirm validates the three fields, then requestData builds a signed request from the shared
 * token and time offset. A successful reply shows a toast and closes the screen. The request is
 * tagged TAG_FEED_BACK for cancelBySign in onDestroy.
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
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.ZiMuUtil;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity{

	private static final String TAG_FEED_BACK = "TAG_FEED_BACK";
	private EditText mEtContent;
	private EditText mEtName;
	private EditText mEtPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
	}
	
	private void initView(){
		mEtContent = (EditText) findViewById(R.id.et_feedback_content);
		mEtName = (EditText) findViewById(R.id.et_feedback_name);
		mEtPhone = (EditText) findViewById(R.id.et_feedback_phone);
	}
	
	public void back(View view){
		finish();
	}

	/**
	 * Fields are checked in the order content, name, phone, and only the first empty one is
	 * reported. The request goes out only when all three are non-empty.
	 */
	public void confirm(View view){
		if (StringUtils.isEmptyNull(mEtContent.getText().toString())) {
			ToastUtils.shortToast(this, "请填写您的意见或建议");
		}else if (StringUtils.isEmptyNull(mEtName.getText().toString())) {
			ToastUtils.shortToast(this, "请留下您的姓名");
		}else if (StringUtils.isEmptyNull(mEtPhone.getText().toString())) {
			ToastUtils.shortToast(this, "请留下您的联系方式");
		}else {
			requestData();
		}
	}
	
	/**
	 * Without a stored token nothing is sent and no message is shown.
	 */
	private void requestData() {
		if (StringUtils.isEmptyNull(Data.token)) {
			return;
		}
		HttpApi httpApi = new HttpApi(Url.feedback);
		// Seconds since the epoch plus the offset in Data.curSystemTime, used both as a request
		// field and inside the signature.
		String time = String.valueOf((System.currentTimeMillis()/1000)+Data.curSystemTime);
		httpApi.addReqString("time", time);
		httpApi.addReqString("token", Data.token);
		httpApi.addReqString("linkman", mEtName.getText().toString());
		httpApi.addReqString("tel", mEtPhone.getText().toString());
		httpApi.addReqString("content", mEtContent.getText().toString());
		// The sign map mirrors all five request fields, and sign is getMD5 of ziMuSort over it, so
		// both lists must change together.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("time", time);
		maps.put("linkman", mEtName.getText().toString());
		maps.put("tel", mEtPhone.getText().toString());
		maps.put("content", mEtContent.getText().toString());
		String beforeS = ZiMuUtil.ziMuSort(maps);
		String afterS = ZiMuUtil.getMD5(beforeS);
		httpApi.addReqString("sign", afterS);
		httpApi.addResultPostRequest(this, TAG_FEED_BACK, new XCallBack() {
			@Override
			public void onSuccess(String result) {
				syso("FeedbackActivity result = "+result);
				ToastUtils.shortToast(FeedbackActivity.this, "提交成功，我们会尽快处理您的意见");
				finish();

			}

			@Override
			public void onError() {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallServer.getRequestInstance().cancelBySign(TAG_FEED_BACK);
	}
}
