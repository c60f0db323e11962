/*
 * Wraps one NoHttp string request: a URL constructor creates it, the addReq methods attach
 * parameters, and one of the send methods sets its cancel tag and queues it on the shared
 * CallServer. Each response handler first parses the body as JSON. If that throws, it passes the
 * body through Translator.decrypt and parses again, so plain and encrypted replies are both
 * handled. The send variants differ in what they hand to the XCallBack: the raw body, data.result
 * as an array or object, or the whole data object. They also differ in whether they toast, close
 * an activity's loading and upload dialogs, or force a logout on codes -101 and -100.
 */
package com.dalrilia.song.apis;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.activities.setting.ForgetPWActivity;
import com.dalrilia.song.tools.NetworkUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.SystemUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.Translator;
import com.yolanda.nohttp.ByteArrayBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
	/**
	 * Shared request queue. Every send method and cancel go through it.
	 */
	CallServer callServer = CallServer.getRequestInstance();
	/**
	 * Built only by the URL constructors. After the no-argument constructor it stays null, so
	 * addTag, the addReq methods and every send method need one of the other constructors first.
	 */
	Request<String> requestString;
	/**
	 * Assigned by each send method. Success reads this field, while most onError calls inside the
	 * handlers use the callback passed to that send method, so a second send on the same instance
	 * redirects the first one's Success.
	 */
	XCallBack xCallBack;
	/**
	 * Recreated for each reply that fails to parse or lacks an expected key, and used only to
	 * decrypt that body.
	 */
	Translator translator;
	/**
	 * Application context used for toasts, so handlers can toast without an activity.
	 */
	private CustomApplication app = CustomApplication.getInstance();
	
	public HttpApi(){}
	
	/**
	 * Defaults to POST.
	 */
	public HttpApi(String url){
		requestString=NoHttp.createStringRequest(url, RequestMethod.POST);
	}
	
	public HttpApi(String url,RequestMethod method){
		requestString=NoHttp.createStringRequest(url, method);
	}
	
	/**
	 * Each send method overwrites this sign with its own tag argument.
	 */
	public void addTag(String tag){
		requestString.setCancelSign(tag);
	}
	public void addReqString(String key,String value){
		requestString.add(key, value);
	}
	public void addReqInt(String key,int value){
		requestString.add(key, value);
	}
	public void addReqByte(String key,byte value){
		requestString.add(key, value);
	}
	/**
	 * value2 becomes the ByteArrayBinary's second argument; the overload below passes null there.
	 */
	public void addReqBytes(String key,byte[] value,String value2){
		requestString.add(key, new ByteArrayBinary(value,value2));
	}
	public void addReqBytes(String key,byte[] value){
		requestString.add(key, new ByteArrayBinary(value,null));
	}
	public void addReqFile(String key,File file){
		requestString.add(key, new FileBinary(file));
	}
	/**
	 * Goes through the shared CallServer using the tag given to addTag or a send method.
	 */
	public void cancel(String tag){
		callServer.cancelBySign(tag);
	}
	  /*
     * 发送post请求，返回的结果是String
     */
	public void addStringPostRequest(String tag,XCallBack xCallBack) {
		// Never inspects code: valid JSON goes to Success unchanged, and otherwise the decrypted
		// text does, whether or not that text is JSON.
		this.xCallBack=xCallBack;
		requestString.setCancelSign(tag);
		callServer.addStringReq(0, requestString, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				System.out.println("request result addStringPostRequest= "+result);
				JSONObject object;
				try {
					// Parsed only as a validity test; the object is discarded.
					object = new JSONObject(result);
					Success(result);
				} catch (JSONException e1) {
					e1.printStackTrace();
					//解密
					try {
						// An exception from decrypt or from onSuccess on this path is caught and
						// reported as onError.
						translator=new Translator();
						result=translator.decrypt(result);
						System.out.println("request result addStringPostRequest error= "+result);
						Success(result);
					} catch (Exception e) {
						e.printStackTrace();
						HttpApi.this.xCallBack.onError();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				HttpApi.this.xCallBack.onError();
			}

			@Override
			public void onFinish(int what) {
			}
		});
		
	}
	/*
	 * post请求，结束后关闭加载框
	 */
	public void addArrayResultPostRequest(final BaseActivity activity,String tag,XCallBack xCallBack) {
		// Expects {code, msg, data:{result:[...]}} and hands Success the array re-serialized as
		// text, e.g. data.result [{"id":1}] arrives as "[{\"id\":1}]". A null activity skips all
		// dialog dismissal.
		this.xCallBack=xCallBack;
		requestString.setCancelSign(tag);
		callServer.addStringReq(0, requestString, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					String result = response.get();
					System.out.println("request result = "+result);
					JSONObject object=null;
					try {
						object = new JSONObject(result);
						// Plain and decrypted replies both yield the data.result array. A nonzero
						// code only toasts and never reaches the callback.
						if(object.getInt("code")==0){
							JSONObject jsonObject=object.getJSONObject("data");
							String json=jsonObject.getJSONArray("result").toString();
							Success(json);
						}else{
							ToastUtils.shortToast(app, object.getString("msg"));
						}
						System.out.println("request result = "+"zhengchang  ");
					} catch (JSONException e1) {
						// Reached both when the body isn't JSON and when plain JSON lacks code,
						// data or result, so in the second case the plain text is also fed to
						// decrypt and usually ends in onError.
						e1.printStackTrace();
						//解密
						try {
							assert object != null;
							translator=new Translator();
							result=translator.decrypt(result);
							object = new JSONObject(result);
							if(object.getInt("code")==0){
								JSONObject jsonObject=object.getJSONObject("data");
								JSONArray jsonArray = jsonObject.getJSONArray("result");
								String json=jsonArray.toString();
								Success(json);
								System.out.println("request result = "+"jiemi  ");
							}else{
								ToastUtils.shortToast(app, object.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							xCallBack.onError();
						}
					}
				}finally {
					// Runs even when parsing, decrypting or the callback throws, so the dialogs
					// close on every outcome of onSucceed.
					if (activity!=null){
						activity.dismissloading();
						activity.dismissUpload();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				xCallBack.onError();
			}

			@Override
			public void onFinish(int what) {
				// onFailed doesn't dismiss anything, so on that path the dialogs close only here.
				if (activity!=null){
					activity.dismissloading();
					activity.dismissUpload();
				}
			}
		});

	}
	/*
	 * post请求，返回 data.result 对象
	 */
	public void addObjectResultPostRequest( String tag,XCallBack xCallBack) {
		// Same flow as the array variant, but data.result must be an object, e.g.
		// {"code":0,"data":{"result":{"id":5}}} gives Success the text {"id":5}. No activity is
		// involved, so no dialogs are touched.
		this.xCallBack=xCallBack;
		requestString.setCancelSign(tag);
		callServer.addStringReq(0, requestString, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				System.out.println("request result = "+result);
				JSONObject object=null;
				try {
					object = new JSONObject(result);
					// Plain and decrypted replies both yield data.result. A nonzero code only
					// toasts.
					if(object.getInt("code")==0){
						JSONObject jsonObject=object.getJSONObject("data");
						JSONObject jsonObject2 = jsonObject.getJSONObject("result");
						String json = jsonObject2.toString();
						Success(json);
					}else{
						ToastUtils.shortToast(app, object.getString("msg"));
					}
					System.out.println("request result = "+"zhengchang  ");
				} catch (JSONException e1) {
					// As above, a plain reply missing code, data or result also lands here and
					// goes through decrypt.
					e1.printStackTrace();
					//解密
					try {
						assert object != null;
						translator=new Translator();
						result=translator.decrypt(result);
						object = new JSONObject(result);
						if(object.getInt("code")==0){
							JSONObject jsonObject = object.getJSONObject("data");
							String json = jsonObject.getJSONObject("result").toString();
							Success(json);
							System.out.println("request result = "+"jiemi  ");
						}else{
							ToastUtils.shortToast(app, object.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						xCallBack.onError();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				xCallBack.onError();
			}

			@Override
			public void onFinish(int what) {
			}

		});
	}

	public void addResultPostRequest(String tag,XCallBack xCallBack) {
		// Hands Success the whole data object. Unlike the two variants above, a nonzero code both
		// toasts msg and calls onError, so callers hear of server-side rejections.
		this.xCallBack=xCallBack;
		requestString.setCancelSign(tag);
		callServer.addStringReq(0, requestString, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				System.out.println("request result = "+result);
				JSONObject object=null;
				try {
					object = new JSONObject(result);
					if(object.getInt("code")==0){
						JSONObject jsonObject=object.getJSONObject("data");
						String json = jsonObject.toString();
						Success(json);
					}else{
						ToastUtils.shortToast(app, object.getString("msg"));
						xCallBack.onError();
					}
					System.out.println("request result = "+"zhengchang  ");
				} catch (JSONException e1) {
					e1.printStackTrace();
					//解密
					try {
						assert object != null;
						translator=new Translator();
						result=translator.decrypt(result);
						object = new JSONObject(result);
						if(object.getInt("code")==0){
							JSONObject jsonObject = object.getJSONObject("data");
							String json = jsonObject.toString();
							Success(json);
							System.out.println("request result = "+"jiemi  ");
						}else{
							ToastUtils.shortToast(app, object.getString("msg"));
							xCallBack.onError();
						}
					} catch (Exception e) {
						e.printStackTrace();
						xCallBack.onError();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				xCallBack.onError();
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}
	/*
	 * 登录失效时退出登录
	 */
	public void addResultPostRequest(final Activity activity, String tag, XCallBack xCallBack) {
		// The callback field is assigned even when the offline check below returns without sending
		// anything.
		this.xCallBack=xCallBack;
		// When offline it toasts and returns with no callback at all, so the caller receives
		// neither onSuccess nor onError.
		if(!NetworkUtil.isNetworkConnected(activity)){
			ToastUtils.shortToast(activity,"请检查您的网络");
			return;
		}
		requestString.setCancelSign(tag);
		callServer.addStringReq(0, requestString, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				System.out.println("request result = "+result);
				JSONObject object=null;
				try {
					object = new JSONObject(result);
					// Code 0 passes data on. Any other code toasts and calls onError, and -101 or
					// -100 then also calls exitLogin with LoginActivity.
					int code=object.getInt("code");
					if(code==0){
						JSONObject jsonObject=object.getJSONObject("data");
						String json = jsonObject.toString();
						Success(json);
					}else{
						ToastUtils.shortToast(app, object.getString("msg"));
						xCallBack.onError();
						// A null activity suppresses the logout but not the toast or onError.
						if (activity!=null&&(object.getInt("code")==-101||object.getInt("code")==-100)){
							SystemUtil.exitLogin(activity, LoginActivity.class);
						}
					}
					System.out.println("request result = "+"zhengchang  ");
				} catch (JSONException e1) {
					e1.printStackTrace();
					//解密
					try {
						assert object != null;
						translator=new Translator();
						result=translator.decrypt(result);
						object = new JSONObject(result);
						if(object.getInt("code")==0){
							JSONObject jsonObject = object.getJSONObject("data");
							String json = jsonObject.toString();
							Success(json);
							System.out.println("request result = "+"jiemi  ");
						}else{
							ToastUtils.shortToast(app, object.getString("msg"));
							// In this decrypted branch exitLogin runs before onError, the reverse
							// of the plain-JSON branch above.
							if (activity!=null&&(object.getInt("code")==-101||object.getInt("code")==-100)){
								SystemUtil.exitLogin(activity, LoginActivity.class);
							}
							xCallBack.onError();
						}
					} catch (Exception e) {
						e.printStackTrace();
						xCallBack.onError();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				xCallBack.onError();
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/*
	 *base activity 实现加载框消失
	 */
	public void addResultPostRequest(final BaseActivity activity, String tag, XCallBack xCallBack) {
		// The offline check runs before the callback field is set, and returns with no callback
		// and no dialog dismissal.
		if(!NetworkUtil.isNetworkConnected(activity)){
			ToastUtils.shortToast(activity,"请检查您的网络");
			return;
		}
		this.xCallBack=xCallBack;
		requestString.setCancelSign(tag);
		callServer.addStringReq(0, requestString, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				System.out.println("request result = "+result);
				JSONObject object=null;
					try {
						object = new JSONObject(result);
						if(object.getInt("code")==0){
							JSONObject jsonObject=object.getJSONObject("data");
							String json = jsonObject.toString();
							Success(json);
						}else if(object.getInt("code")==-6){
							Success(null);
						} else{
							// onError fires before showError, as in the decrypted path below.
							xCallBack.onError();
							showError(activity,object.getInt("code"),object.getString("msg"));
						}
						System.out.println("request result = "+"zhengchang  ");
					} catch (JSONException e1) {
						e1.printStackTrace();
						//解密
						try {
							assert object != null;
							translator=new Translator();
							result=translator.decrypt(result);
							object = new JSONObject(result);
							if(object.getInt("code")==0){
								JSONObject jsonObject = object.getJSONObject("data");
								String json = jsonObject.toString();
								Success(json);
								System.out.println("request result = "+"jiemi  ");
							}else{
								xCallBack.onError();
								showError(activity,object.getInt("code"),object.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							xCallBack.onError();
						}
					}finally {
					// Dialogs close here only while activityIsActive reports the activity alive,
					// whereas onFinish below checks only for null.
					if (SystemUtil.activityIsActive(activity)){
						activity.dismissloading();
						activity.dismissUpload();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				xCallBack.onError();
				if (SystemUtil.activityIsActive(activity)){
					activity.dismissloading();
					activity.dismissUpload();
				}
			}

			@Override
			public void onFinish(int what) {
				if (activity!=null){
					activity.dismissloading();
					activity.dismissUpload();
				}
			}
		});
	}

	/**
	 * Forwards to the callback most recently stored by a send method; if none has been stored, the
	 * call on the null field throws NullPointerException.
	 */
	public void Success(String result){
		xCallBack.onSuccess(result);
	}

	/**
	 * Toasts msg only for code 1 with non-empty text. For a non-null activity it closes the
	 * dialogs, forces logout on -101 or -100, and on a code-1 message containing the
	 * wrong-password text shows a dialog whose button opens ForgetPWActivity.
	 */
	private void showError(final BaseActivity activity,final int code, String msg) {
		if (code==1&&!StringUtils.isEmptyNull(msg)){
			ToastUtils.shortToast(app, msg);
		}
		if (activity!=null){
			activity.dismissloading();
			activity.dismissUpload();
			if (code==-101||code==-100){
				// Passes the code through, unlike the two-argument exitLogin call in the Activity
				// variant.
				SystemUtil.exitLogin(activity, LoginActivity.class,code);
			}
			if (code==1&&msg.contains("密码错误")){
				activity.showMsgDialog("支付密码错误，请重试", "忘记密码", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(activity, ForgetPWActivity.class));
					}
				});
			}

		}
	}
	
}
