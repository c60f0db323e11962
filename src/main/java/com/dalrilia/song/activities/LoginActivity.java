/*
 * Runs a login screen that signs a user in with a phone number and an SMS code. onCreate lays out
 * the view, wires the buttons and shows a dialog if the launching intent carries a known
 * exit_code. The code button asks the server for an SMS code and then starts a 60-second
 * countdown. The login button checks the inputs first. Login then makes sure a JPush registration
 * id is available, sends it with the phone and code, saves the returned token and key in Data and
 * in preferences, and opens HomeActivity. Each request carries a tag, and onDestroy cancels those
 * tags.
 */
package com.dalrilia.song.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ThemeUtil;
import com.dalrilia.song.tools.TimeCountUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtCode, mEtPhone;

	private TextView mLogin, mRegister, mTvCode;

	/**
	 * Set to true only after a code request succeeds, and nothing shown here resets it; it decides
	 * which empty-code toast isCanLogin shows.
	 */
	private boolean send;

	/**
	 * The three tags below label requests so that onDestroy can cancel them as a group through
	 * this shared CallServer instance.
	 */
	private CallServer callServer = CallServer.getRequestInstance();
	private final static String TAG_LOGIN = "TAG_LOGIN";
	public final static String TAG_LOGIN_OTHER = "TAG_LOGIN_OTHER";
	private final static String TAG_SEND_CODE = "TAG_SEND_CODE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_login, null);
		setContentView(view);
		ThemeUtil.setFullscreen(this);

		initView();
		// Runs after initView, so the dialog it may show appears over a screen that is already
		// laid out.
		isExcQuestion();
		JPushInterface.resumePush(this);
	}

	/**
	 * An exit_code of 0, the default when the extra is absent, shows nothing; -101, -100 and -1
	 * each show their own message, and every dialog button only dismisses it.
	 */
	private void isExcQuestion() {
		int mExitCode = getIntent().getIntExtra("exit_code", 0);
		if(mExitCode == -101){
			this.showMsgDialog("登录过期，请重新登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return ;
		}
		if(mExitCode == -100){
			this.showMsgDialog("登录异常，请重新登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return ;
		}

		if(mExitCode == -1){
			this.showMsgDialog("您的账号可能在其他设备登录，请保护好您的账户安全", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			return ;
		}
	}

	private void initView() {
		findViewById(R.id.rel_login_back).setOnClickListener(this);
		mRegister = (TextView) findViewById(R.id.tv_login_register);
		mLogin = (TextView) findViewById(R.id.tv_login_login);
		mLogin.setOnClickListener(this);
		mRegister.setOnClickListener(this);

		mEtCode = (EditText) findViewById(R.id.et_login_code);
		mEtPhone = (EditText) findViewById(R.id.et_login_phone);
		mTvCode = (TextView) findViewById(R.id.tv_login_gain_code);
		mTvCode.setOnClickListener(this);
	}

	/**
	 * The checks run in order: empty phone, then empty code, then length. For example, an empty
	 * code with a 10-digit phone gets the code toast, not the bad-number toast; with a code filled
	 * in, "1380013800" (10 digits) stops at the length check and sends nothing.
	 */
	private void isCanLogin() {
		if (StringUtils.isEmptyNull(mEtPhone.getText().toString())) {
			ToastUtils.shortToast(LoginActivity.this, "请输入手机号码");
			return;
		}
		if (StringUtils.isEmptyNull(mEtCode.getText().toString())) {
			if (send) {
				ToastUtils.shortToast(LoginActivity.this, "验证码不能为空");
			} else {
				ToastUtils.shortToast(LoginActivity.this, "请点击发送验证码");
			}
			return;
		}
		if (mEtPhone.getText().toString().length() != 11) {
			ToastUtils.shortToast(LoginActivity.this, "手机号码输入错误");
			return;
		}

		login();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 登录
	 */
	private void login() {
		// Fills the registration id from three sources in turn: the in-memory Data.RID, then the
		// saved preference, then JPush itself. A value found in the last step is written back to
		// the preference.
		if (StringUtils.isEmptyNull(Data.RID)) {
			Data.RID = PreferenceUtil.getString(LoginActivity.this,
					"JPush_Register_ID");
			if (StringUtils.isEmptyNull(Data.RID)) {
				Data.RID = JPushInterface
						.getRegistrationID(getApplicationContext());
				System.out.println("极光推送设备ID1 = " + Data.RID);
				PreferenceUtil.setString(LoginActivity.this,
						"JPush_Register_ID", Data.RID);
			}
		}
		// When no id is found, the dialog button only calls Data.gain_register_id, and the login
		// is not sent again until the user taps login.
		if (StringUtils.isEmptyNull(Data.RID)) {
			showMsgDialog("获取注册id失败，请重新获取", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Data.gain_register_id(LoginActivity.this);
				}
			});
		} else {
			System.out.println("极光推送设备ID2 = " + Data.RID);
			H.getInstance().requestLogin(TAG_LOGIN, this, mEtPhone.getText().toString(), mEtCode.getText().toString(), Data.RID, new XCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						syso("login result received");
						JSONObject jsonObject = new JSONObject(result);
						syso("login jsonObject parsed");
						// Expects a body shaped like {"result":{"token":...,"key":...}}; a missing
						// field throws JSONException, which is printed and leaves the user on this
						// screen, while finally still hides the loading indicator.
						Data.token = jsonObject.getJSONObject("result").getString("token");
						Data.key = jsonObject.getJSONObject("result").getString("key");
						PreferenceUtil.setString(LoginActivity.this, Data.PRE_TOKEN, Data.token);
						PreferenceUtil.setString(LoginActivity.this, Data.PRE_KEY, Data.key);

						startActivity(new Intent(LoginActivity.this, HomeActivity.class));
						// Finishing removes the login screen, so pressing back from HomeActivity
						// does not return to it.
						finish();
						syso("login Data.token saved");
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						dismissloading();
					}

				}

				@Override
				public void onError() {
					dismissloading();
				}
			});
		}
	}

	/**
	 * Checks only that the phone field is not empty, with no length check, and passes "2" as the
	 * fourth argument of requestGainCode.
	 */
	private void gainCode() {
		if (StringUtils.isEmptyNull(mEtPhone.getText().toString())) {
			ToastUtils.shortToast(LoginActivity.this, "请输入手机号");
			return;
		}
		H.getInstance().requestGainCode(TAG_SEND_CODE, this, mEtPhone.getText().toString(), "2", new XCallBack() {
			@Override
			public void onSuccess(String result) {
				System.out.println("gain code ===== " + result);
				// 60000 ms counted in 1000 ms ticks gives 60 one-second updates of mTvCode.
				TimeCountUtil timeCount = new TimeCountUtil(LoginActivity.this, 60000, 1000, mTvCode);
				timeCount.start();
				send = true;
				dismissloading();
			}

			@Override
			public void onError() {
				dismissloading();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login_register:
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				break;
			case R.id.tv_login_gain_code:
				gainCode();
				break;
			case R.id.tv_login_login:
				isCanLogin();
				break;
		}
	}

	/**
	 * These public methods take a View, the form used by android:onClick handlers, and each one
	 * only shows a toast.
	 */
	public void loginQQ(View view) {
		ToastUtils.shortToast(this, "即将开通");
    }

    public void loginWX(View view) {
		ToastUtils.shortToast(this, "即将开通");
	}

	public void loginSina(View view) {
		ToastUtils.shortToast(this, "即将开通");
    }

	private static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信appid
	private IWXAPI api;

	/**
	 * Registers the app with WeChat under APP_ID, then sends an auth request with the
	 * snsapi_userinfo scope.
	 */
	private void wxLogin() {
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any requests still pending under the three tags when the screen is destroyed.
		callServer.cancelBySign(TAG_SEND_CODE);
		callServer.cancelBySign(TAG_LOGIN);
		callServer.cancelBySign(TAG_LOGIN_OTHER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to the Umeng social SDK, so it receives the results of
		// activities it started.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private Set<String> tags;

	/********************************** 极光推送 ***********************************************************/
	private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
		// A code of 0 means the JPush alias and tags were set, and the user goes on to
		// HomeActivity. Any other code shows a retry dialog, and its button runs isCanLogin again,
		// which checks the inputs and sends a new login request.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			syso("极光设置别名标签状态----" + code);
			if (code == 0) {
				syso("KYE======" + Data.key);
				startActivity(new Intent(LoginActivity.this, HomeActivity.class));
				finish();
			} else {
				showMsgDialog("\n极光服务启动失败，请稍后重新尝试，若仍有此问题，请及时联系客服，造成不便敬请谅解\n", "重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCanLogin();
					}
				});
			}
		}
	};

}
