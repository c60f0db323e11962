/*
 * Holds process-wide state and one-time setup for the app. onCreate starts the push SDK, stores
 * the singleton that getInstance hands out, configures NoHttp networking and Universal Image
 * Loader, creates the empty order list and the current order, registers share platform keys and
 * starts MyService. Screens reach the shared data through getInstance: an ordered map of stops,
 * the order being built in mSendOrder, and the list of pushed orders. Each event type has a single
 * listener slot. A set call replaces the previous listener, and the matching add call forwards an
 * event only when a listener is set, so events that arrive with no listener are dropped.
 */
package com.dalrilia.song;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.beans.SendOrder;
import com.dalrilia.song.callBacks.DriverAcceptListener;
import com.dalrilia.song.callBacks.DriverCancelListener;
import com.dalrilia.song.callBacks.FinishOrderListener;
import com.dalrilia.song.callBacks.LoginOtherListener;
import com.dalrilia.song.callBacks.NewMessageLitener;
import com.dalrilia.song.callBacks.PayOrderSuccessListener;
import com.dalrilia.song.callBacks.PushOrderListener;
import com.dalrilia.song.servicies.MyService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.cache.DBCacheStore;
import com.yolanda.nohttp.cache.DiskCacheStore;
import com.yolanda.nohttp.cookie.DBCookieStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomApplication extends MultiDexApplication {
	private final static String TAG = "com.zm.user.huowuyou.CustomApplication";
    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static CustomApplication mInstance;
    
    /**
     * Shared display settings built by initImageOptions during onCreate; null before that.
     */
    public static DisplayImageOptions options ;
    
    //address is key and bean is the address; the stops keep the order they were added in
    public HashMap<String,LocationBean> mapLocation=new LinkedHashMap<String,LocationBean>();
    /**
     * The order being filled in. onCreate and cleanSendOrder both give it a fresh SendOrder, so it
     * is non-null after startup unless a caller sets null.
     */
    public SendOrder mSendOrder;

    public static CustomApplication getInstance() {
    	return mInstance;
    }
    
    
    public HashMap<String, LocationBean> getMapLocation() {
        return mapLocation;
	}


	/**
	 * Replaces the shared map with the caller's object; later add, remove and clean calls act on
	 * that object.
	 */
	public void setMapLocation(HashMap<String, LocationBean> mapLocation) {
		this.mapLocation = mapLocation;
	}


	/**
	 * If the map was set to null, it is recreated as a LinkedHashMap so the add still succeeds. A
	 * key that is already present gets its value replaced, and in a LinkedHashMap it keeps its
	 * original position.
	 */
	public void addMapLocation(String key,LocationBean value){
		
		if(mapLocation != null){
			mapLocation.put(key, value);
			
		}else{
			mapLocation=new LinkedHashMap<String,LocationBean>();
			mapLocation.put(key, value);
		}
	}
	
	/**
	 * A missing key only prints a message, and a null map is ignored, so removing never throws
	 * here.
	 */
	public void removeMapLocationKey(String key){
		if(mapLocation != null){
			 if(mapLocation.containsKey(key)){
	            mapLocation.remove(key);
	         }else{
	        	 System.out.println("没有此Key");
	         }
		}
	}

	public void cleanMapLocation(){
		if(mapLocation != null){
			mapLocation.clear();
		}
	}

    public SendOrder getmSendOrder() {
		return mSendOrder;
	}


	public void setmSendOrder(SendOrder mSendOrder) {
		this.mSendOrder = mSendOrder;
	}

	/**
	 * Resets to a new empty SendOrder instead of null, so callers of getmSendOrder can keep using
	 * the result.
	 */
	public void cleanSendOrder(){
		mSendOrder = new SendOrder();
	}

	 @Override
     public void onCreate() {
         super.onCreate();
         // JPush is initialised before mInstance is set, so anything that reads getInstance during
         // that call sees the earlier value (null on first creation).
         JPushInterface.init(getApplicationContext());
         mInstance = this;
         
         
         initNoHttp();
         
         initImageLoader(getApplicationContext());
         
         initImageOptions();
         
         // The order list and the current order both exist before MyService is started below.
         mListOrder = new ArrayList<SendOrder>();
         
         mSendOrder = new SendOrder();
         
         setShareData();

         startService(new Intent(this, MyService.class));
     }
    
    /**
     * Registers app keys for three share platforms with Umeng, turns on Umeng debug output, then
     * obtains the UMShareAPI instance for this context.
     */
    private void setShareData(){
    	//微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID".trim(), "YOUR_WEIXIN_APP_SECRET".trim());
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID".trim(), "YOUR_QQ_APP_KEY".trim());
        Config.DEBUG = true;
        UMShareAPI.get(this);
    }
    
    /**
     * Calls NoHttp.initialize several times, each with a Config that carries one group of
     * settings: 30000 ms connect and read timeouts, cache stores, a disabled database cookie
     * store, and an OkHttp executor. Debug logging is then switched on under its own tag.
     */
    private void initNoHttp(){
    	
    	//初始化
        NoHttp.initialize(this);
        //设置全局配置，全局配置代码不是必须的。
        NoHttp.initialize(this, new NoHttp.Config()
                .setConnectTimeout(30 * 1000)  // 设置全局连接超时时间，单位毫秒
                .setReadTimeout(30 * 1000)  // 设置全局服务器响应超时时间，单位毫秒
        );
        
        //设置全局配置，全局配置代码不是必须的。
        NoHttp.initialize(this, new NoHttp.Config()
                .setCacheStore(
                        new DBCacheStore(this) // 数据库缓存的存储策略
                                .setEnable(true) // 使用缓存
                )
                .setCacheStore(
                        new DiskCacheStore(this)  // 自定义磁盘缓存的存储策略。
                )
        );
        
        //设置全局配置，全局配置代码不是必须的。
        NoHttp.initialize(this, new NoHttp.Config()
                .setCookieStore(
                        new DBCookieStore(this)
                                .setEnable(false)
                )
        );
        
      //设置全局配置，全局配置代码不是必须的。
        NoHttp.initialize(this, new NoHttp.Config()
                .setNetworkExecutor(new OkHttpNetworkExecutor()) // OkHttp做网络请求
        );
        
        Logger.setDebug(true); // 开启NoHttp调试模式。
        Logger.setTag("NoHttpSample"); // 设置NoHttp打印Log的TAG。
        
        
    }
    
    //ImageLoader 初始化
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        // Uses five download threads at top priority. BaseImageDownloader gets a 7000 ms connect
        // timeout and a 10000 ms read timeout.
        config.threadPoolSize(5);
        config.threadPriority(Thread.MAX_PRIORITY);
        config.imageDownloader(new BaseImageDownloader(context,
                7000, 10000));
        L.writeLogs(false);
        ImageLoader.getInstance().init(config.build());
    }
    
  //图片显示类初始化
    public void initImageOptions(){
    	// Loading, empty-URI and failed images all show plain white. Results are cached in memory
    	// and on disk. FadeInBitmapDisplayer(500, true, false, false) fades in over 500 ms only
    	// for images loaded from the network, not for those loaded from disk or memory.
    	options =  new DisplayImageOptions.Builder()
    	.showImageOnLoading(android.R.color.white)
    	.showImageForEmptyUri(android.R.color.white)
    	.showImageOnFail(android.R.color.white)
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
    	.displayer(new FadeInBitmapDisplayer(500, true, false, false))
    	.build();
    }
    
    
    
    //推送信息列表
    public List<SendOrder> mListOrder;
    
    public List<SendOrder> getmListOrder() {
		return mListOrder;
	}


	public void setmListOrder(List<SendOrder> mListOrder) {
		this.mListOrder = mListOrder;
	}
	
	public void cleanAllData(){
		//清空推送信息列表
		if(mListOrder != null && mListOrder.size() > 0){
			mListOrder.clear();
		}
		
	}
	
	/**
	 * index must lie inside the list, or List.remove throws IndexOutOfBoundsException. A null or
	 * empty list is left alone.
	 */
	public void cleanKeyData(int index){
		//删除推送信息列表中的一项
		if(mListOrder != null && mListOrder.size() > 0){
			mListOrder.remove(index);
		}
		
	}
	
	//支付监听
	private PayOrderSuccessListener mPayOrderSuccessLitener;
	
	
	
	public PayOrderSuccessListener getmPayOrderSuccessLitener() {
		return mPayOrderSuccessLitener;
	}



	/**
	 * Despite the add prefix, this method and the other add methods below register nothing; each
	 * delivers one event to the listener currently set.
	 */
	public void addPayOrderSuccessListener(int result){
		if(mPayOrderSuccessLitener != null){
			mPayOrderSuccessLitener.payResult(result);
		}
	}
	

	/**
	 * Passing null turns off delivery of pay results.
	 */
	public void setmPayOrderSuccessLitener(
			PayOrderSuccessListener litener) {
		mPayOrderSuccessLitener = litener;
	}



	//接单监听
	private DriverAcceptListener mDriverAcceptListener;

	public void setDriverAcceptListener(DriverAcceptListener listener){
		mDriverAcceptListener = listener;
	}
	
	public void addAcceptOrder(String result){
		if(mDriverAcceptListener != null){
			mDriverAcceptListener.result(result);
		}
		
	}
	
	//信息监听
	private NewMessageLitener newMessageLitener;	
	
	public void setNewMessageLitener(NewMessageLitener litener){
		newMessageLitener = litener;
	}
	
	public void addNewMessage(String message){
		if(newMessageLitener != null){
			newMessageLitener.message(message);
		}
		
	}
	
	//司机取消订单监听
	private DriverCancelListener mDriverCancelListener;
	public void setDriverCancelListener(DriverCancelListener listener){
		mDriverCancelListener = listener;
	}
	
	public void addCancelOrderListener(String result){
		if(mDriverCancelListener != null){
			mDriverCancelListener.result(result);
		}
		
	}

	
	 //发单监听监听
		private PushOrderListener mPushOrderListener;

		public void setmPushOrderListener(PushOrderListener listener){
			mPushOrderListener = listener;
		}
		
		public void addPushOrderListener(int result){
			if(mPushOrderListener != null){
				mPushOrderListener.pushOrderStatus(result);
			}
			
		}
		
		//其他人登陆提示
	private LoginOtherListener mLoginOtherListener;
	
		public void setLoginOtherListener(LoginOtherListener listener){
			mLoginOtherListener = listener;
		}
		
		public void addLoginOtherListener(String result){
			if(mLoginOtherListener != null){
				mLoginOtherListener.result(result);
			}
			
		}
		
	 //订单完成状态
	private FinishOrderListener mFinishOrderListener;
	
		public void setFinishOrderListener(FinishOrderListener listener){
			mFinishOrderListener = listener;
		}
		
		public void addFinishOrderListener(String result){
			if(mFinishOrderListener != null){
				mFinishOrderListener.finishOrder(result);
			}
			
		}
}
