/*
 * Holds endpoint URLs as static strings for HttpApi's constructors. Each field except wxLogin is
 * SERVICE followed by a fixed path, concatenated once when the class initializes. Paths under
 * /api/index serve shared settings and articles, and most others sit under /api/user. addPledge is
 * the only path under /api/driver. orderList and orderListAlias resolve to the same path.
 */
package com.dalrilia.song.apis;

/**
 * Apart from SERVICE the fields are not final, so any code can reassign an endpoint at runtime,
 * and later requests built from that field will use the new value.
 */
public class Url {
	/**
	 * Read from the system property song.service when the class initializes, falling back to the
	 * built-in default otherwise. Setting the property after Url is loaded changes neither SERVICE
	 * nor any URL already built from it.
	 */
	public static final String SERVICE = System.getProperty("song.service", "https://api.example");
	//微信登录获取access_token
	public static String wxLogin="https://api.weixin.qq.com/sns/oauth2/access_token";
	//获取城市信息
	public static String getOpenCity=SERVICE+"/api/index/getOpenCity";
	//获取计费规则配置
	public static String getFeeRule=SERVICE+"/api/index/getFeeRule";
	//获取时间戳
	public static String getServerTime=SERVICE+"/api/index/getServerTime";
    //校验token
    public static String checkToken=SERVICE+"/api/index/checkToken";
    //促销活动
    public static String promotion=SERVICE+"/api/index/promotion";
	//获取车型介绍列表
	public static String car_type=SERVICE+"/api/index/article/id/car_type";
	//第三方登录
	public static String LOGIN_OTHER=SERVICE+"/api/user/thirdLogin";
	//注册
	public static String REGISTER=SERVICE+"/api/user/reg";
	//登录
	public static String LOGIN=SERVICE+"/api/user/login";
	//下单
	public static String sendOrder=SERVICE+"/api/user/sendOrder";
	//获取验证码
	public static String sendSmsCode=SERVICE+"/api/user/sendSmsCode";
	//获取优惠券列表
	public static String getCouponList=SERVICE+"/api/user/getCouponList";
	//获取计费规则详情
	public static String getFeeDetail=SERVICE+"/api/user/getFeeDetail";
	//支付
	public static String pay=SERVICE+"/api/user/pay";
	//我的司机列表
	public static String myDriver=SERVICE+"/api/user/myDriver";
	//搜索司机
	public static String searchDriver=SERVICE+"/api/user/searchDriver";
	//添加司机
	public static String addMyDriver=SERVICE+"/api/user/addMyDriver";
	//推单给我的司机
	public static String pushMyDriver=SERVICE+"/api/user/pushMyDriver";
	//全平台推单
	public static String pushAllDriver=SERVICE+"/api/user/pushAllDriver";
	//是否是首次提交
	public static String checkFirst=SERVICE+"/api/user/checkFirst";
	//添加小费
	public static String addTip=SERVICE+"/api/user/addTip";
	//取消订单
	public static String cancelOrder=SERVICE+"/api/user/cancelOrder";
	//确认支付
	public static String confirmPay=SERVICE+"/api/user/confirmPay";
	//评论
	public static String comment=SERVICE+"/api/user/comment";
	//投诉
	public static String complain=SERVICE+"/api/user/complain";
	//订单列表
	public static String orderList=SERVICE+"/api/user/orderList";
	//添加常用地址
	public static String addPath=SERVICE+"/api/user/addPath";
	//常用地址列表
	public static String pathList=SERVICE+"/api/user/pathList";
	//删除常用地址
	public static String delPath=SERVICE+"/api/user/delPath";
	//修改常用地址
	public static String editPath=SERVICE+"/api/user/editPath";
	//获取用户信息
	public static String userInfo=SERVICE+"/api/user/userInfo";
	//更新用户信息
	public static String editUserInfo=SERVICE+"/api/user/editUserInfo";
	//充值记录
	public static String rechargeLog=SERVICE+"/api/user/rechargeLog";
	//账单记录
	public static String accountLog=SERVICE+"/api/user/accountLog";
	//充值
	public static String recharge=SERVICE+"/api/user/recharge";
	//意见反馈
	public static String feedback=SERVICE+"/api/user/feedback";
	//设置支付密码
	public static String setPayPassword=SERVICE+"/api/user/setPayPassword";
	//常见问题
	public static String questions=SERVICE+"/api/index/article/id/questions_user";
	//用户服务条例
	public static String userRules=SERVICE+"/api/index/article/id/rules_user";
	//注册协议
    public static String accord_user=SERVICE+"/api/index/article/id/accord_user";
    //获取重置密码验证码
    public static String sendCodePwd=SERVICE+"/api/user/sendCodePwd";
	//找回密码
	public static String findPassword=SERVICE+"/api/user/findPassword";
	//重置密码
	public static String resetPassword=SERVICE+"/api/user/resetPassword";
	//订单详情
	public static String orderDetail=SERVICE+"/api/user/orderDetail";
	//登出
	public static String logout=SERVICE+"/api/user/logout";
	//删除我的司机
	public static String delDriver=SERVICE+"/api/user/delDriver";
	//加入黑名单
	public static String addBlacklist=SERVICE+"/api/user/addBlacklist";
	//获取黑名单列表
	public static String blacklist=SERVICE+"/api/user/blacklist";
	//删除黑名单
	public static String delBlacklist=SERVICE+"/api/user/delBlacklist";
	//获取推送消息列表
	public static String msgNotice=SERVICE+"/api/user/msgNotice";
	//获取消息详情
	public static String msgDetail=SERVICE+"/api/user/msgDetail";
	//司机信息
	public static String driverDetail=SERVICE+"/api/user/driverDetail";
	//重新发单
	public static String resendOrder=SERVICE+"/api/user/resendOrder";
	//添加押金
	public static String addPledge=SERVICE+"/api/driver/addPledge";
	//获取司机位置坐标
	public static String getDriverLocation=SERVICE+"/api/user/getDriverLocation";
	//确认取货
	public static String confirmQuhuo=SERVICE+"/api/user/confirmQuhuo";
	//订单列表
	public static String orderListAlias=SERVICE+"/api/user/orderList";
}
