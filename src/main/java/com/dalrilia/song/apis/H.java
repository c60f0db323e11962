/*
 * Builds and sends the client's requests to the server endpoints named in Url, mostly one method
 * per endpoint, all reached through a single eagerly created instance of H. Most methods follow
 * the same path: check network or login, sometimes show the activity's loading indicator, then
 * fill an HttpApi with fields. The same fields are copied into a HashMap, the map is turned into a
 * string with ZiMuUtil, and that string's MD5 is added as the sign field before the request is
 * handed to HttpApi with a tag and an XCallBack. The shared state lives in Data: the login token
 * and curSystemTime, which is added to the device clock to form each request's time field.
 * Responses are not read here; they come back through the callback.
 */
package com.dalrilia.song.apis;

import android.app.Activity;

import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.NetworkUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.SystemUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.ZiMuUtil;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.util.HashMap;

public class H {
	/**
	 * Created when the class loads, so the field is set before any caller can reach getInstance
	 * and all callers share one object. H has no other fields, so its methods keep no state of
	 * their own between calls.
	 */
	private static H instance = new H();

	/**
	 * Private, so the static field holds the only instance.
	 */
	private H() {

	}

	/**
	 * Returns the shared instance. The null branch is empty, so the method always returns whatever
	 * the field already holds.
	 */
	public static H getInstance() {
		if (instance == null) {

		}
		return instance;
	}

	/**
	 * wx 登陆
	 */
	public void requestWXSystemLogin(Activity context, String tag, String code,
			XCallBack responseCallBack) {
		// Network-checked methods stop here with a short toast asking the user to check the
		// network. No request is built, so responseCallBack gets nothing from this call.
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// A null or empty code returns silently, with no toast.
		if (StringUtils.isEmptyNull(code)) {
			return;
		}
		// GET is passed to the HttpApi constructor here. requestServiceTime passes POST, and every
		// other method uses the constructor without a method argument.
		RequestMethod requestMode = RequestMethod.GET;
		HttpApi api = new HttpApi(Url.wxLogin, requestMode);
		// Unlike the other requests, this one adds no time or sign field. It carries only the
		// code, the two app credentials and the fixed grant type.
		api.addReqString("code", code);
		api.addReqString("appid", "YOUR_WX_APP_ID");// 开放平台申请到的应用APPID
		api.addReqString("secret", "YOUR_WX_APP_SECRET");// 开放平台申请到的APP
																		// Secret
		api.addReqString("grant_type", "authorization_code");// 固定
		// addStringPostRequest takes only the tag and the callback, not the activity.
		api.addStringPostRequest(tag, responseCallBack);
	}

	/**
	 * 获取系统时间
	 */
	public void requestServiceTime(String tag, BaseActivity context,
			XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}
		// No fields at all are added to this request, and it goes to the addResultPostRequest
		// variant that takes no activity.
		RequestMethod requestMode = RequestMethod.POST;
		HttpApi api = new HttpApi(Url.getServerTime, requestMode);
		api.addResultPostRequest(tag, responseCallBack);
	}

	/**
	 * 验证token
	 */
	public void requestIsToken(String tag, BaseActivity context,
			XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// isToken is given the activity itself. When it reports false, the method returns before
		// anything is built, with no toast from this code.
		if (!context.isToken(context)) {
			return;
		}

		HttpApi api = new HttpApi(Url.checkToken);
		// The device clock in whole seconds (integer division truncates) plus Data.curSystemTime.
		// For example, 1,000,500 ms gives 1000 s, and an offset of -3 makes the string "997". The
		// same string goes into the request and the map, so the signed time equals the sent one.
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);

		// The map repeats the request fields, ziMuSortDefalut turns it into one string, and the
		// MD5 of that string becomes the sign field. Any field sent but not put in the map, or put
		// with a different value, is not covered by the sign. Every signed method below follows
		// this same scheme.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSortDefalut(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));
		api.addStringPostRequest(tag, responseCallBack);
	}

	/**
	 * 登陆
	 */
	public void requestLogin(String tag, BaseActivity context, String mobile,
			String mobileCode, String id, XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// Without a registration id, the login is refused with a toast saying the id could not be
		// obtained, and Data.gain_register_id is started before returning. The login itself is not
		// retried here, so the caller has to call requestLogin again.
		if (StringUtils.isEmptyNull(id)) {
			ToastUtils.shortToast(context, "注册id获取失败，请稍后再试");
			Data.gain_register_id(context);
			return;
		}
		// The loading indicator is shown only after both guards pass, so a refused call leaves the
		// screen as it was.
		context.showloading();
		HttpApi api = new HttpApi(Url.LOGIN);
		api.addReqString("mobile", mobile);
		api.addReqString("code", mobileCode);

		// All four request fields (mobile, code, registration_id, time) are also put in the map
		// below. The phone code travels under the key code here, not mobile_code as in
		// requestLoginOther.
		api.addReqString("registration_id", id);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", mobile);
		maps.put("code", mobileCode);
		maps.put("time", times);
		maps.put("registration_id", id);
		String getUrlString = ZiMuUtil.ziMuSortDefalut(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));
		// This variant of addResultPostRequest receives the activity as well as the tag.
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 第三方登陆
	 */
	public void requestLoginOther(String tag, BaseActivity context,
			String accesstoken, String oauth, String uid, String mobile,
			String mobileCode, String id, XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// This overload shows the loading indicator and logs through context.syso. The Activity
		// overload below does neither and prints to standard output instead.
		context.showloading();

		HttpApi api = new HttpApi(Url.LOGIN_OTHER);
		api.addReqString("accesstoken", accesstoken);
		api.addReqString("oauth", oauth);
		api.addReqString("uid", uid);

		// mobile and mobile_code are optional. When empty, they are left out of both the request
		// and the map, so the sent set and the signed set stay the same.
		if (!StringUtils.isEmptyNull(mobile)) {
			api.addReqString("mobile", mobile);
		}
		if (!StringUtils.isEmptyNull(mobileCode)) {
			api.addReqString("mobile_code", mobileCode);
		}

		// A fixed test field with the value login_other is both sent and signed.
		api.addReqString("test", "login_other");
		// The registration id is sent as given; unlike requestLogin, there is no empty check here.
		api.addReqString("registration_id", id);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		HashMap<String, String> maps = new HashMap<String, String>();
		if (!StringUtils.isEmptyNull(mobile)) {
			maps.put("mobile", mobile);
		}
		if (!StringUtils.isEmptyNull(mobileCode)) {
			maps.put("mobile_code", mobileCode);
		}

		maps.put("uid", uid);
		maps.put("accesstoken", accesstoken);
		maps.put("oauth", oauth);
		maps.put("test", "login_other");
		maps.put("time", times);
		maps.put("registration_id", id);
		// Logs only the key names, never their values.
		context.syso("login_other map = " + maps.keySet().toString());
		String getUrlString = ZiMuUtil.ziMuSortDefalut(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		// Sent with addStringPostRequest, so the activity is not passed on even though this
		// overload receives one.
		api.addStringPostRequest(tag, responseCallBack);
	}

	/**
	 * 第三方登陆
	 */
	public void requestLoginOther(String tag, Activity context,
			String accesstoken, String oauth, String uid, String mobile,
			String mobileCode, String id, XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// Same fields and signing as the overload above, built for a plain Activity, with no
		// loading indicator.
		HttpApi api = new HttpApi(Url.LOGIN_OTHER);
		api.addReqString("accesstoken", accesstoken);
		api.addReqString("oauth", oauth);
		api.addReqString("uid", uid);

		if (!StringUtils.isEmptyNull(mobile)) {
			api.addReqString("mobile", mobile);
		}
		if (!StringUtils.isEmptyNull(mobileCode)) {
			api.addReqString("mobile_code", mobileCode);
		}
		api.addReqString("test", "login_other");
		api.addReqString("registration_id", id);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		HashMap<String, String> maps = new HashMap<String, String>();
		if (!StringUtils.isEmptyNull(mobile)) {
			maps.put("mobile", mobile);
		}
		if (!StringUtils.isEmptyNull(mobileCode)) {
			maps.put("mobile_code", mobileCode);
		}
		maps.put("uid", uid);
		maps.put("accesstoken", accesstoken);
		// The map is filled in a different order than in the other overload, which changes
		// nothing, since HashMap keeps no insertion order.
		maps.put("time", times);
		maps.put("oauth", oauth);
		maps.put("test", "login_other");
		maps.put("registration_id", id);
		System.out.println("login_other map = " + maps.keySet().toString());
		String getUrlString = ZiMuUtil.ziMuSortDefalut(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addStringPostRequest(tag, responseCallBack);
	}

	/**
	 * 获取验证码
	 */
	public void requestGainCode(String tag, BaseActivity context,
			String mobile, String flag, XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// Loading is shown only after the network check passes.
		context.showloading();

		HttpApi api = new HttpApi(Url.sendSmsCode);
		api.addReqString("flag", flag);
		api.addReqString("mobile", mobile);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", mobile);
		maps.put("time", times);
		maps.put("flag", flag);
		String getUrlString = ZiMuUtil.ziMuSortDefalut(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		// This signed request uses the addResultPostRequest variant without the activity.
		api.addResultPostRequest(tag, responseCallBack);
	}

	/**
	 * 开通城市
	 */
	public void requestOpenCity(String tag, BaseActivity context,
			XCallBack responseCallBack) {
		// Neither network nor login is checked, so the request is built even when offline, and no
		// token field is sent.
		HttpApi api = new HttpApi(Url.getOpenCity);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		// deep is always "1", and it is added to both the request and the map.
		api.addReqString("deep", "1");
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("deep", "1");
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSortDefalut(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 注册
	 */
	public void requestRegister(String tag, BaseActivity context,
			String mobile, String mobileCode, XCallBack responseCallBack) {
		// Loading is shown at once: this method checks neither network nor login before building
		// the request.
		context.showloading();

		HttpApi api = new HttpApi(Url.REGISTER);
		api.addReqString("mobile", mobile);
		api.addReqString("code", mobileCode);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("mobile", mobile);
		maps.put("time", times);
		maps.put("code", mobileCode);
		String getUrlString = ZiMuUtil.ziMuSortDefalut(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 获取个人信息
	 */
	public void requestUserInfo(String tag, BaseActivity context,
			XCallBack responseCallBack) {
		// Login is checked through isToken, but this overload has no network check. The Activity
		// overload below checks both.
		if (!context.isToken(context)) {
			return;
		}

		HttpApi api = new HttpApi(Url.userInfo);
		api.addReqString("token", Data.token);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		maps.put("time", times);
		// From this method on, the string to hash comes from ZiMuUtil.ziMuSort. The earlier
		// login-stage methods and requestIsToken use ziMuSortDefalut instead.
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 获取个人信息
	 */
	public void requestUserInfo(String tag, Activity context,
			XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}
		// A plain Activity has no isToken, so the token in Data is tested directly. An empty token
		// hands LoginActivity to SystemUtil.exitLogin and stops.
		if (StringUtils.isEmptyNull(Data.token)) {
			SystemUtil.exitLogin(context, LoginActivity.class);
			return;
		}

		HttpApi api = new HttpApi(Url.userInfo);
		api.addReqString("token", Data.token);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 收藏路径列表
	 */
	public void requestPath(String tag, BaseActivity context,
			XCallBack responseCallBack) {
		// No login or network guard: whatever Data.token holds, even empty, is sent and signed.
		HttpApi api = new HttpApi(Url.pathList);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);

	}

	/**
	 * 添加收藏路径
	 */
	public void requestAddPath(String tag, BaseActivity context,
			String carType, String startCity, String endCity,
			String restrictCity, String startAdress, String touGuName,
			String endAdress, String restrictAdress, XCallBack responseCallBack) {
		// Only the login check guards this call. Every route field except path_name is sent as
		// given, even when empty; path_name is left out of both the request and the map when
		// empty.
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();

		HttpApi api = new HttpApi(Url.addPath);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);
		api.addReqString("car_type", carType);

		api.addReqString("from_location", startCity);
		api.addReqString("to_location", endCity);
		api.addReqString("passing_location", restrictCity);
		if (!StringUtils.isEmptyNull(touGuName)) {
			api.addReqString("path_name", touGuName);
		}

		api.addReqString("from_address", startAdress);
		api.addReqString("to_address", endAdress);
		api.addReqString("passing_address", restrictAdress);
		// A fixed test field with the value addPath is sent and signed.
		api.addReqString("test", "addPath");

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("car_type", carType);
		maps.put("from_location", startCity);
		maps.put("to_location", endCity);
		maps.put("passing_location", restrictCity);
		if (!StringUtils.isEmptyNull(touGuName)) {
			maps.put("path_name", touGuName);
		}

		maps.put("time", times);
		maps.put("from_address", startAdress);
		maps.put("to_address", endAdress);
		maps.put("passing_address", restrictAdress);
		maps.put("test", "addPath");
		// Prints only the key names to standard output.
		System.out.println("addPath map = " + maps.keySet().toString());
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 修改收藏路径
	 */
	public void requestEditPath(String tag, BaseActivity context,
			String pathId, String carType, String startCity, String endCity,
			String limitCity, String startAdress, String touGuName,
			String endAdress, String restrictAdress, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();

		HttpApi api = new HttpApi(Url.editPath);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);

		// Compared with requestAddPath, this call sends path_id to name the path being changed. It
		// makes passing_location, path_name and passing_address all optional, and sends no test
		// field.
		api.addReqString("path_id", pathId);
		api.addReqString("car_type", carType);
		api.addReqString("from_location", startCity);
		api.addReqString("to_location", endCity);
		// limitCity is sent as passing_location only when not empty, and the map check below
		// repeats the same condition.
		if (!StringUtils.isEmptyNull(limitCity)) {
			api.addReqString("passing_location", limitCity);
		}
		if (!StringUtils.isEmptyNull(touGuName)) {
			api.addReqString("path_name", touGuName);
		}

		if (!StringUtils.isEmptyNull(restrictAdress)) {
			api.addReqString("passing_address", restrictAdress);
		}
		api.addReqString("from_address", startAdress);
		api.addReqString("to_address", endAdress);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("car_type", carType);
		maps.put("from_location", startCity);
		maps.put("to_location", endCity);
		maps.put("time", times);
		if (!StringUtils.isEmptyNull(limitCity)) {
			maps.put("passing_location", limitCity);
		}
		if (!StringUtils.isEmptyNull(touGuName)) {
			maps.put("path_name", touGuName);
		}

		maps.put("path_id", pathId);
		maps.put("from_address", startAdress);
		maps.put("to_address", endAdress);
		if (!StringUtils.isEmptyNull(restrictAdress)) {
			maps.put("passing_address", restrictAdress);
		}

		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 获取价格详情
	 */
	public void requestCostDetail(String tag, Activity context,
			String carTypeId, String startCity, String endCity,
			String yueCity, String moren, String limitCity,
			XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// Same guards as the Activity overload of requestUserInfo: a network toast, or a hand-off
		// to exitLogin when the token is empty.
		if (StringUtils.isEmptyNull(Data.token)) {
			SystemUtil.exitLogin(context, LoginActivity.class);
			return;
		}

		HttpApi api = new HttpApi(Url.getFeeDetail);
		api.addReqString("token", Data.token);
		api.addReqString("car_type", carTypeId);
		api.addReqString("from_location", startCity);
		api.addReqString("to_location", endCity);
		api.addReqString("passing_location", yueCity);
		// The moren argument is sent unchanged as is_security.
		api.addReqString("is_security", moren);
		// limitCity is sent as other_need only when not empty. It is mirrored in the map under the
		// same condition.
		if (!StringUtils.isEmptyNull(limitCity)) {
			api.addReqString("other_need", limitCity);
		}

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("car_type", carTypeId);
		maps.put("from_location", startCity);
		maps.put("to_location", endCity);
		maps.put("passing_location", yueCity);
		maps.put("is_security", moren);
		if (!StringUtils.isEmptyNull(limitCity)) {
			maps.put("other_need", limitCity);
		}

		// time is computed after the other map entries. Its position is irrelevant because the map
		// has no order.
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);

	}

	/**
	 * 添加订单
	 */
	public void requestSendOrder(String tag, BaseActivity context,  
			String carTypeId, String startCity, String endCity, String yueCity,
			String limitCity, String beizhu, String jianxian, String shunxu,
			String time, String phone, String fabuName, String startAdress,
			String endAdress, String restrictAdress, String shangmeiMoney,
			XCallBack responseCallBack) {
		// The only guard is the login check. Every one of the fifteen order fields is then sent
		// and signed unconditionally, whether empty or not.
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();

		HttpApi api = new HttpApi(Url.sendOrder);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);

		api.addReqString("car_type", carTypeId);
		api.addReqString("from_location", startCity);
		api.addReqString("to_location", endCity);
		api.addReqString("passing_location", yueCity);
		api.addReqString("other_need", limitCity);
		api.addReqString("note", beizhu);
		api.addReqString("is_security", jianxian);
		api.addReqString("md_first", shunxu);
		// start_time comes from the time argument, not from the computed times string that fills
		// the time field.
		api.addReqString("start_time", time);
		api.addReqString("tel", phone);
		api.addReqString("linkman", fabuName);
		api.addReqString("from_address", startAdress);
		api.addReqString("to_address", endAdress);
		api.addReqString("passing_address", restrictAdress);
		api.addReqString("goods_money", shangmeiMoney);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("car_type", carTypeId);
		maps.put("from_location", startCity);
		maps.put("to_location", endCity);
		maps.put("passing_location", yueCity);
		maps.put("other_need", limitCity);
		maps.put("note", beizhu);
		maps.put("is_security", jianxian);
		maps.put("md_first", shunxu);
		maps.put("start_time", time);
		maps.put("tel", phone);
		maps.put("linkman", fabuName);
		maps.put("from_address", startAdress);
		maps.put("to_address", endAdress);
		maps.put("passing_address", restrictAdress);
		maps.put("goods_money", shangmeiMoney);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 再次联系下单。
	 */
	public void requestReSendOrder(String tag, BaseActivity context,
			String orderId, XCallBack responseCallBack) {
		// No loading indicator and no empty check on orderId.
		if (!context.isToken(context)) {
			return;
		}

		HttpApi api = new HttpApi(Url.resendOrder);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);

		api.addReqString("order_sn", orderId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 下订单支付
	 */
	public void requestPayOrder(String tag, BaseActivity context,
			String orderId, String payType, String payPw,
			XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		HttpApi api = new HttpApi(Url.pay);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);

		api.addReqString("order_sn", orderId);
		api.addReqString("pay_type", payType);
		// The password hash is included only when payPw is non-empty and payType is exactly
		// "balance". For example, "balance" with payPw "abc" adds the MD5 of "abc", while any
		// other pay type sends no password field. Putting the literal first keeps a null payType
		// from throwing.
		if (!StringUtils.isEmptyNull(payPw)) {
			if ("balance".equals(payType)) {
				api.addReqString("pay_password", ZiMuUtil.getMD5(payPw));
			}
		}

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		maps.put("pay_type", payType);
		if (!StringUtils.isEmptyNull(payPw)) {
			if ("balance".equals(payType)) {
				// The map receives the same hash, not the raw password, so the signed value
				// matches the sent one.
				maps.put("pay_password", ZiMuUtil.getMD5(payPw));
			}
		}
		// The key set is logged before time is put, so time never appears in this log line.
		context.syso("pay map = " + maps.keySet().toString());
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 发送到所有司机
	 */
	public void requestSendAllDriver(String tag, BaseActivity context,
			String orderId, XCallBack responseCallBack) {
		// The null and liveness checks come first because isToken is then called on context
		// itself.
		if (context == null || !SystemUtil.activityIsActive(context)) {
			return;
		}

		if (!context.isToken(context)) {
			return;
		}

		// An empty order number returns silently, after login has been checked but before loading
		// is shown.
		if (StringUtils.isEmptyNull(orderId)) {
			return;
		}
		context.showloading();
		HttpApi api = new HttpApi(Url.pushAllDriver);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);
		api.addReqString("order_sn", orderId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 追价钱
	 */
	public void requestAddTip(String tag, BaseActivity context,
			String orderId, String price, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		// Only a null price is refused. An empty price string passes and is sent as the tip.
		if (StringUtils.isEmptyNull(orderId) || price == null) {
			return;
		}
		context.showloading();
		HttpApi api = new HttpApi(Url.addTip);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);
		api.addReqString("order_sn", orderId);
		api.addReqString("tip", price);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		maps.put("tip", price);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 确认支付
	 */
	public void requestConfirmPay(String tag, BaseActivity context,
			String orderId, XCallBack responseCallBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			ToastUtils.shortToast(context, "请检查您的网络");
			return;
		}

		// Here orderId is checked before login, the reverse of most methods in this class, so an
		// empty id returns without calling isToken.
		if (StringUtils.isEmptyNull(orderId)) {
			return;
		}

		if (!context.isToken(context)) {
			return;
		}

		HttpApi api = new HttpApi(Url.confirmPay);
		api.addReqString("token", Data.token);
		api.addReqString("order_sn", orderId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 投诉
	 */
	public void requestComplaints(String tag, BaseActivity context,
			String orderId, String fabuName, String fabuMobile,
			String content, HashMap<String, File> imgPaths,
			XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();

		HttpApi api = new HttpApi(Url.complain);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);
		api.addReqString("order_sn", orderId);
		api.addReqString("linkman", fabuName);
		api.addReqString("tel", fabuMobile);
		api.addReqString("content", content);

		// imgPaths must not be null, because size() is called on it. addReqFile is called once per
		// entry, always with the field name img.
		if (imgPaths.size() > 0) {
			for (Object key : imgPaths.keySet()) {
				api.addReqFile("img", imgPaths.get(key.toString()));
			}
		}

		// The image files are not put in the map, so only the text fields, token and time are
		// signed.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		maps.put("linkman", fabuName);
		maps.put("tel", fabuMobile);
		maps.put("content", content);
		maps.put("time", times);

		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 订单中心
	 */
	public void requestOrderCenter(String tag, BaseActivity context,
			String type, int page, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}
		context.showloading();

		HttpApi api = new HttpApi(Url.orderList);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		// page is converted to text once for the request and again, with the same value, for the
		// map.
		api.addReqString("page", String.valueOf(page));
		api.addReqString("status", type);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("page", String.valueOf(page));
		maps.put("status", type);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 获取订单详情
	 */
	public void requestGetOrderDetail(String tag, BaseActivity context,
			String orderId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		if (StringUtils.isEmptyNull(orderId)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.orderDetail);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("order_sn", orderId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 取消订单
	 */
	public void requestCancelOrder(String tag, BaseActivity context,
			String orderId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		if (StringUtils.isEmptyNull(orderId)) {
			ToastUtils.shortToast(context, "获取订单失败");
			return;
		}

		HttpApi api = new HttpApi(Url.cancelOrder);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);
		api.addReqString("order_sn", orderId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", orderId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 评价
	 */
	public void requestComment(String tag, BaseActivity context, String dianji,
			String orderId, String content, XCallBack responseCallBack) {

		// No network, login or argument guard and no loading indicator: the request is built from
		// whatever it is given.
		HttpApi api = new HttpApi(Url.comment);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("rank", dianji);
		api.addReqString("comment", content);

		// A fixed test field with the value comment is sent and signed.
		api.addReqString("test", "comment");
		api.addReqString("order_sn", orderId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("rank", dianji);
		maps.put("comment", content);
		maps.put("test", "comment");
		maps.put("order_sn", orderId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		// Logs key names only, after the string to hash has been built.
		context.syso("comment map = " + maps.keySet().toString());
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 获取优惠券
	 */
	public void requestCoupon(String tag, BaseActivity context, String status,
			int page, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.getCouponList);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		api.addReqString("status", status);
		api.addReqString("page", String.valueOf(page));

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("status", status);
		maps.put("page", String.valueOf(page));
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 获取我经常用的司机列表
	 */
	public void requestMyDriver(String tag, BaseActivity context,
			int carTypeId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.myDriver);
		api.addReqString("token", Data.token);
		// The int car type is converted with String.valueOf in both places, so the sent and signed
		// texts are identical.
		api.addReqString("car_type", String.valueOf(carTypeId));
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("car_type", String.valueOf(carTypeId));
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 删除我经常使用的司机
	 */
	public void requestDelDriver(String tag, BaseActivity context,
			String driverId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		// Unlike requestAddDriver, there is no empty check on driverId and no loading indicator.
		HttpApi api = new HttpApi(Url.delDriver);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		api.addReqString("driver_id", driverId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("driver_id", driverId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 查找司机
	 */
	public void requestSearchDriver(String tag, BaseActivity context,
			String carType, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.searchDriver);
		// The carType argument is sent under the mobile field, both in the request and in the map.
		api.addReqString("mobile", carType);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("mobile", carType);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 添加司机
	 */
	public void requestAddDriver(String tag, BaseActivity context,
			String driverId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		// An empty driverId returns silently after the login check.
		if (StringUtils.isEmptyNull(driverId)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.addMyDriver);
		api.addReqString("driver_id", driverId);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("driver_id", driverId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 黑名单列表
	 */
	public void requestBlackDriverList(String tag, BaseActivity context,
			XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		// Only the token and time are sent and signed, with no loading indicator.
		HttpApi api = new HttpApi(Url.blacklist);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 添加司机到黑名单
	 */
	public void requestBlackDriver(String tag, BaseActivity context,
			String driverId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		if (StringUtils.isEmptyNull(driverId)) {
			return;
		}

		// Adding to and removing from the blacklist send the same three fields to different
		// endpoints, and neither shows loading.
		HttpApi api = new HttpApi(Url.addBlacklist);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("driver_id", driverId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("driver_id", driverId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 删除黑名单
	 */
	public void requestDelBlackDriver(String tag, BaseActivity context,
			String driverId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		if (StringUtils.isEmptyNull(driverId)) {
			return;
		}

		HttpApi api = new HttpApi(Url.delBlacklist);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("driver_id", driverId);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("driver_id", driverId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 司机详情
	 */
	public void requestDriverDetail(String tag, BaseActivity context,
			String driverId, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		if (StringUtils.isEmptyNull(driverId)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.driverDetail);
		api.addReqString("driver_id", driverId);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("driver_id", driverId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 消息
	 */
	public void requestMessage(String tag, BaseActivity context, String type,
			String status, int page, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.msgNotice);

		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		// type, status and page are each optional. page is included only when above zero, so page
		// 0 or a negative page sends no page field, and the map repeats all three conditions.
		if (!StringUtils.isEmptyNull(type)) {
			api.addReqString("type", type);
		}

		if (!StringUtils.isEmptyNull(status)) {
			api.addReqString("status", status);
		}
		if (page > 0) {
			api.addReqString("page", String.valueOf(page));
		}

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		if (!StringUtils.isEmptyNull(type)) {
			maps.put("type", type);
		}

		if (!StringUtils.isEmptyNull(status)) {
			maps.put("status", status);
		}
		if (page > 0) {
			maps.put("page", String.valueOf(page));
		}

		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 消息详情
	 */
	public void requestMsgDetail(String tag, BaseActivity context, String umId,
			XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.msgDetail);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		// umId is sent and signed as given, with no empty check.
		api.addReqString("um_id", umId);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("um_id", umId);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 是否可以使用常驾司机
	 */
	public void requestIsCanFirstMyDriver(String tag, Activity context,
			String type, XCallBack responseCallBack) {
		// An empty token or type returns silently, with no toast and no hand-off to login.
		if (StringUtils.isEmptyNull(Data.token)
				|| StringUtils.isEmptyNull(type)) {
			return;
		}

		HttpApi api = new HttpApi(Url.checkFirst);
		api.addReqString("token", Data.token);
		api.addReqString("car_type", type);

		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("car_type", type);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		// Sent with addStringPostRequest, which takes only the tag and the callback.
		api.addStringPostRequest(tag, responseCallBack);
	}

	/**
	 * 重置交易密码
	 */
	public void requestResetPassword(String tag, BaseActivity context,
			String yanzhengma, String password, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		HttpApi api = new HttpApi(Url.resetPassword);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);

		api.addReqString("code", yanzhengma);
		// The trade password is sent as its MD5, and the map gets the same hash.
		api.addReqString("deal_password", ZiMuUtil.getMD5(password));

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("code", yanzhengma);
		maps.put("deal_password", ZiMuUtil.getMD5(password));
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 编辑个人信息
	 */
	public void requestEditUserInfo(String tag, BaseActivity context,
			String name, String city, File file, String sex,
			XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.editUserInfo);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("token", Data.token);

		if (!StringUtils.isEmptyNull(name)) {
			api.addReqString("nickname", name);
		}

		// "男" (male) becomes "1", "女" (female) becomes "2", and any other non-empty text becomes
		// "0". An empty sex sends no sex field at all.
		if (!StringUtils.isEmptyNull(sex)) {
			if ("男".equals(sex)) {
				api.addReqString("sex", "1");
			} else if ("女".equals(sex)) {
				api.addReqString("sex", "2");
			} else {// 保密
				api.addReqString("sex", "0");
			}
		}

		// The avatar file is added only when given. Like the complaint images, it is left out of
		// the map and so is not signed.
		if (file != null) {
			api.addReqFile("head_pic", file);
		}

		if (!StringUtils.isEmptyNull(city)) {
			api.addReqString("city", city);
		}

		HashMap<String, String> maps = new HashMap<String, String>();
		if (!StringUtils.isEmptyNull(name)) {
			maps.put("nickname", name);
		}

		if (!StringUtils.isEmptyNull(sex)) {
			// This repeats the same sex mapping so that the signed value equals the sent one.
			if ("男".equals(sex)) {
				maps.put("sex", "1");
			} else if ("女".equals(sex)) {
				maps.put("sex", "2");
			} else {// 保密
				maps.put("sex", "0");
			}
		}

		if (!StringUtils.isEmptyNull(city)) {
			maps.put("city", city);
		}

		// token and time are always present, while nickname, sex and city appear only when
		// provided.
		maps.put("token", Data.token);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 充值
	 */
	public void requestRecharge(String tag, BaseActivity context, String payWay,
			String money, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.recharge);
		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		api.addReqString("pay_type", payWay);
		api.addReqString("money", money);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("pay_type", payWay);
		maps.put("money", money);
		maps.put("time", times);
		// Logs key names only, after time has been put.
		context.syso("recharge map = " + maps.keySet().toString());
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 交易详情
	 */
	public void requestTransactionDetail(String tag, BaseActivity context,
			int postion, int page, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		context.showloading();
		HttpApi api;
		// postion 1 selects rechargeLog, and any other value, such as 0 or 2, selects accountLog.
		// Both endpoints get the same fields and the same sign.
		if (postion == 1) {
			api = new HttpApi(Url.rechargeLog);
		} else {
			api = new HttpApi(Url.accountLog);
		}

		api.addReqString("token", Data.token);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);
		api.addReqString("page", String.valueOf(page));

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("page", String.valueOf(page));
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 定位司机
	 */
	public void requestGetDriverLocation(String tag, BaseActivity context,
			String mOrderNumber2, XCallBack responseCallBack) {
		if (!context.isToken(context)) {
			return;
		}

		// An empty order number returns silently, before loading is shown.
		if (StringUtils.isEmptyNull(mOrderNumber2)) {
			return;
		}

		context.showloading();
		HttpApi api = new HttpApi(Url.getDriverLocation);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("time", times);

		api.addReqString("token", Data.token);
		api.addReqString("order_sn", mOrderNumber2);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", mOrderNumber2);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		api.addResultPostRequest(context, tag, responseCallBack);
	}

	/**
	 * 确认取货
	 */
	public void affirmClaimGoods(String order_sn, XCallBack responseCallBack) {
		// No activity is taken, and there is no network or login check, so the request goes out
		// with whatever Data.token holds.
		HttpApi api = new HttpApi(Url.confirmQuhuo);
		String times = String.valueOf((System.currentTimeMillis() / 1000)
				+ Data.curSystemTime);
		api.addReqString("token", Data.token);
		api.addReqString("time", times);
		api.addReqString("order_sn", order_sn);

		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("token", Data.token);
		maps.put("order_sn", order_sn);
		maps.put("time", times);
		String getUrlString = ZiMuUtil.ziMuSort(maps);
		api.addReqString("sign", ZiMuUtil.getMD5(getUrlString));// 签名
		// The tag is the fixed literal abd, so callers cannot choose it, and this
		// addResultPostRequest variant gets no activity.
		api.addResultPostRequest("abd", responseCallBack);
	}

}
