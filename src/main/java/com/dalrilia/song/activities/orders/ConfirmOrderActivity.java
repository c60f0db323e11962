/*
 * Collects the final details of a delivery order kept in the application object, shows a fee
 * computed by the server, then submits the order and starts payment. Choices made in dialogs and
 * switches are written straight into app.mSendOrder, and requestFeeDetail re-prices after changes
 * that affect cost. confirm checks the form, then requestSendOrder creates the order and chains
 * into requestPay. requestPay goes by the pay type the server returns: the Alipay SDK on a worker
 * thread, the WeChat SDK, or an immediate status check for balance and cash. Each successful route
 * ends in jump, which opens the map screen for the new order number.
 */
package com.dalrilia.song.activities.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import com.alipay.sdk.app.PayTask;
import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.MapShowActivity;
import com.dalrilia.song.activities.setting.SettingTXPWActivity;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.FeeDetail;
import com.dalrilia.song.beans.PayResult;
import com.dalrilia.song.beans.SendOrder;
import com.dalrilia.song.beans.User;
import com.dalrilia.song.callBacks.PayOrderSuccessListener;
import com.dalrilia.song.dialogs.BeiZhuDialog;
import com.dalrilia.song.dialogs.NeedDialog;
import com.dalrilia.song.dialogs.PayDialog;
import com.dalrilia.song.dialogs.PayPWDialog;
import com.dalrilia.song.resp.FeeDetailResp;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.DateUtil;
import com.dalrilia.song.tools.DialogsUtil;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * The same reference as app.mSendOrder, taken in onCreate. It is read by initData for the
     * first figures and checked for null in isCanPay.
     */
    private SendOrder mData;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvTime, mTvkm, mTvPrice, mTvYouHui;
    private SwitchView mCheckBaoZhang;
    private SwitchView mCheckMyCar;
    /**
     * The order being built lives in the mSendOrder field of this object rather than in the
     * activity, so every edit here goes through app.mSendOrder.
     */
    private CustomApplication app = CustomApplication.getInstance();
    /**
     * Mirrors the insurance switch. It starts true to match the is_security value of "1" that
     * onCreate writes.
     */
    private boolean baozhang = true;
    private boolean isCanJump;
    private String order_sns;
    public static final String EXTRA = "CONFIRM_ORDER_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Taken before initView, because initView calls initData, which reads mData.
        mData = app.mSendOrder;
        // Insurance is on each time the screen opens, matching baozhang = true. onDestroy sets it
        // back to "0".
        app.mSendOrder.setIs_security("1");
        initView();
    }

    public void titleRight(View view) {

    }

    public void xuqiu(View view) {
        showNeedDialog();
    }

    private void showNeedDialog() {
        DialogsUtil.showNeedDialog(this, new NeedDialog.OnNeedResultListener() {
            @Override
            public void result(String need) {
                // The last character of need is dropped, and then "|" is swapped for a comma. For
                // example, "A|B|" is shown as "A|B" and stored as "A,B".
                if (need.length() > 0) {
                    String string = need.substring(0, need.length() - 1);
                    TextView mTvXuQiu = (TextView) findViewById(R.id.tv_home_xuqiu);
                    mTvXuQiu.setText(string);
                    app.mSendOrder.setOther_need(string.replace("|", ","));
                    // Extra needs are part of the fee request, so the price is asked for again
                    // once they change.
                    requestFeeDetail();
                } else {
                    app.mSendOrder.setOther_need("");
                    ((TextView) findViewById(R.id.tv_home_xuqiu)).setText("");

                }
            }

            @Override
            public void result2(String price) {
                // An empty or null price leaves the previous goods_money on the order unchanged.
                if (!StringUtils.isEmptyNull(price)) {
                    app.mSendOrder.setGoods_money(price);
                }

            }
        });
    }

    private void requestFeeDetail() {
        // A fee is only asked for once a destination address is set. Without one, the labels keep
        // the figures from initData.
        if (!StringUtils.isEmptyNull(app.mSendOrder.getTo_address())) {
            // This placeholder stays until a successful response overwrites it.
            mTvPrice.setText("计算中...");
            // Sends the inputs that drive the price: car type, start, end and passing positions,
            // the insurance flag and the extra needs. This is why the insurance switch and the
            // needs dialog both call this method.
            H.getInstance().requestCostDetail("TAG_FEE_DETAIL", this,
                    app.mSendOrder.getCar_type(),
                    app.mSendOrder.getFrom_position(),
                    app.mSendOrder.getTo_position(),
                    app.mSendOrder.getPassing_position(),
                    app.mSendOrder.getIs_security(),
                    app.mSendOrder.getOther_need(),
                    new XCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            FeeDetailResp resp = GsonUtil.gson().fromJson(result, FeeDetailResp.class);
                            FeeDetail mFeeDetail = resp.getResult();
                            mTvkm.setText(mFeeDetail.getDistance() + "公里");
                            mTvPrice.setText("￥" + mFeeDetail.getFee_amount());
                            if (!StringUtils.isEmptyNull(mFeeDetail.getCoupon_name())) {
                                mTvYouHui.setText("已优惠" + mFeeDetail.getCoupon_name());
                            } else {
                                mTvYouHui.setText("优惠券已减免0元");
                            }
                            // Writes the server's fee, distance and coupon back onto the order, so
                            // requestSendOrder submits with the latest figures.
                            app.mSendOrder.setFee_ammount(mFeeDetail.getFee_amount());
                            app.mSendOrder.setDistance(mFeeDetail.getDistance());
                            app.mSendOrder.setCoupon_money(mFeeDetail.getCoupon_money());
                        }

                        @Override
                        public void onError() {

                        }
                    });

        }

    }

    public void beizhu(View view) {
        DialogsUtil.showBeiZhuDialog(this, new BeiZhuDialog.BeiZhuListener() {
            @Override
            public void result(String beizhu) {
                // An empty note clears the stored note, but the label keeps whatever text it last
                // showed.
                if (!StringUtils.isEmptyNull(beizhu)) {
                    app.mSendOrder.setNote(beizhu);
                    TextView mTvNote = (TextView) findViewById(R.id.tv_home_beizhu);
                    mTvNote.setText(beizhu);

                } else {
                    app.mSendOrder.setNote("");
                }
            }
        });
    }

    /**
     * The view argument is not read, so isCanPay can call this with null.
     */
    public void showPay(View view) {
        DialogsUtil.zhifu(this, new PayDialog.OnPayTypeListener() {
            @Override
            public void result(String pay) {
                // Shows the label returned by the pay dialog, or clears it when the result is
                // empty.
                TextView textView = (TextView) findViewById(R.id.asfdfsdf);
                if (!StringUtils.isEmptyNull(pay)) {
                    textView.setText(pay);
                } else {
                    textView.setText("");
                }
                EditText edit = (EditText) findViewById(R.id.et_confirm_order_name);
                edit.clearFocus();
                EditText edit1 = (EditText) findViewById(R.id.et_confirm_order_phone);
                edit1.clearFocus();
            }
        });
    }

    public void baozhang(View v) {
        DialogsUtil.showBaoZhangDialog(this);
    }

    private void initView() {
        mTvTime = (TextView) findViewById(R.id.tv_confirm_order_time);
        mTvkm = (TextView) findViewById(R.id.tv_confirm_order_km);
        mTvPrice = (TextView) findViewById(R.id.tv_confirm_order_price);
        mTvYouHui = (TextView) findViewById(R.id.tv_confirm_order_jianmian);
        mEtName = (EditText) findViewById(R.id.et_confirm_order_name);
        mEtPhone = (EditText) findViewById(R.id.et_confirm_order_phone);
        mCheckBaoZhang = (SwitchView) findViewById(R.id.check_home_baozhang);
        // Both switches get the same pair of colours before their listeners are attached.
        mCheckBaoZhang.setColor(getResources().getColor(R.color.main), getResources().getColor(R.color.white));
        mCheckMyCar = (SwitchView) findViewById(R.id.check_home_send_my_car);
        mCheckMyCar.setColor(getResources().getColor(R.color.main), getResources().getColor(R.color.white));
        // Flips mIsFirstMyDriver and md_first at once. isCanCheckMyDriver then lets the server's
        // answer confirm or undo the change.
        mCheckMyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsFirstMyDriver) {
                    mIsFirstMyDriver = false;
                    app.mSendOrder.setMd_first("0");
                } else {
                    mIsFirstMyDriver = true;
                    app.mSendOrder.setMd_first("1");
                }
                isCanCheckMyDriver();
            }
        });

        // Each tap flips baozhang and is_security between "1" and "0", then re-prices, since
        // is_security is sent in the fee request.
        mCheckBaoZhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (baozhang) {
                    baozhang = false;
                    app.mSendOrder.setIs_security("0");
                    requestFeeDetail();
                } else {
                    baozhang = true;
                    app.mSendOrder.setIs_security("1");
                    requestFeeDetail();
                }
            }
        });

        // initData fills in the figures already on the order first. requestFeeDetail then replaces
        // them when the server replies.
        initData();
        requestFeeDetail();
    }

    /**
     * Starts false, which matches the md_first value of "0" that onDestroy leaves on the order.
     */
    private boolean mIsFirstMyDriver;

    /**
     * 判断是否可以选择首约我车
     */
    private void isCanCheckMyDriver() {
        // Asks the server whether the car type allows first-my-driver. Code 0 keeps the switch on
        // only when both the flag and the switch are on. Any other code, or a failed request,
        // turns both off. md_first follows the flag.
        H.getInstance().requestIsCanFirstMyDriver("TAG_IS_CAN_CHECK_MY_DRIVER", this,
                app.mSendOrder.getCar_type(),
                new XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            if (code == 0) {
                                if (mIsFirstMyDriver) {
                                    if (mCheckMyCar.isOpened()) {
                                        mCheckMyCar.setOpened(true);
                                        mIsFirstMyDriver = true;
                                    } else {
                                        mCheckMyCar.setOpened(false);
                                        mIsFirstMyDriver = false;
                                    }
                                } else {
                                    mCheckMyCar.setOpened(false);
                                    mIsFirstMyDriver = false;
                                }
                            } else {
                                if (mIsFirstMyDriver) {
                                    // The toast appears only when the user was trying to switch
                                    // the option on. Turning it off falls through silently.
                                    ToastUtils.shortToast(ConfirmOrderActivity.this, "您还没有收藏此车型司机");
                                }
                                mCheckMyCar.setOpened(false);
                                mIsFirstMyDriver = false;
                            }
                            app.mSendOrder.setMd_first(mIsFirstMyDriver ? "1" : "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mCheckMyCar.setOpened(false);
                        mIsFirstMyDriver = false;
                        app.mSendOrder.setMd_first("0");
                    }
                });
    }

    public void cancelPhone(View view) {
        mEtPhone.setText("");
    }

    /**
     * Fills the labels from the order. The coupon line is only written when coupon_money is
     * present.
     */
    private void initData() {
        if (mData != null) {
            mTvkm.setText(mData.getDistance() + "km");
            mTvPrice.setText(mData.getFee_ammount() + "元");
            if (!StringUtils.isEmptyNull(mData.getCoupon_money())) {
                mTvYouHui.setText("优惠券已减免" + mData.getCoupon_money() + "元");
            }
            // An empty start_time or "0" is shown as "now". Any other value is formatted by
            // DateUtil.commonTime.
            if (!StringUtils.isEmptyNull(mData.getStart_time()) && !"0".equals(mData.getStart_time())) {
                mTvTime.setText("  " + DateUtil.commonTime(mData.getStart_time()));
            } else {
                mTvTime.setText("   现在");
            }
        }
        // onDestroy does not reset tel. A phone number stored on the order by an earlier
        // requestSendOrder is therefore offered again here.
        if (!StringUtils.isEmptyNull(app.mSendOrder.getTel())) {
            mEtPhone.setText(app.mSendOrder.getTel());
        }
    }

    /**
     * The checks run in order: order present, name, phone, then pay type. The first one that fails
     * shows its message and returns false.
     */
    private boolean isCanPay() {
        boolean result = false;
        if (mData == null) {
            ToastUtils.shortToast(this, "订单异常");
            return result;
        }
        if (StringUtils.isEmptyNull(mEtName.getText().toString())) {
            ToastUtils.shortToast(this, "请输入您的称呼");
            return result;
        }
        if (StringUtils.isEmptyNull(mEtPhone.getText().toString())) {
            ToastUtils.shortToast(this, "请输入您的联系方式");
            return result;
        }
        // A null pay_type opens the payment chooser and sets the field to "", so this check opens
        // the chooser once per screen. onDestroy sets it back to null.
        if (pay_type == null) {
            showPay(null);
            pay_type = "";
            return result;
        }

        result = true;
        return result;
    }

    public void back(View view) {
        finish();
    }

    /**
     * Static, so its value outlives this activity instance. For that reason onDestroy clears it,
     * and jump reads it to pick the success message.
     */
    public static String pay_type;

    public void confirm(View view) {
        if (isCanPay()) {
            // Balance payment needs a payment password. It goes through the password dialog, while
            // the other types submit straight away.
            if ("balance".equals(pay_type)) {
                if (isSetPw()) {
                    showDialog();
                } else {
                    // With no password set, the dialog's button opens the settings screen where
                    // one can be created.
                    showMsgDialog("您还未设置支付密码", "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(ConfirmOrderActivity.this, SettingTXPWActivity.class));
                        }
                    });
                }
            } else {//微信支付和支付宝支付再这里执行，
                // click blocks a second submit while a request is in flight. The onError paths
                // and a failed payment reset it.
                if (!click) {
                    click = true;
                    requestSendOrder(null);
                } else {
                    ToastUtils.shortToast(this, "正在等在服务器响应");
                }
            }
        }
    }

    private boolean click;

    /**
     * 判断是否设置支付密码
     *
     * @return
     */
    private boolean isSetPw() {
        // The saved user is JSON read from preferences. A missing user or a user with no mobile
        // number counts as no password set. Otherwise the user's deal_password flag decides.
        String userJs = PreferenceUtil.getString(this, Data.PRE_USER);
        User data = GsonUtil.gson().fromJson(userJs, User.class);
        boolean result = false;
        if (data == null || data.getMobile() == null) {
            result = false;
        } else {
            result = data.isDeal_password();
        }
        return result;
    }

    /**
     * An empty password is ignored. A non-empty one is passed through requestSendOrder to
     * requestPay, which sends it with the payment request.
     */
    private void showDialog() {
        DialogsUtil.showPayPWDialog(this, new PayPWDialog.OnPasswordListener() {
            @Override
            public void result(String password) {
                if (!StringUtils.isEmptyNull(password)) {
                    requestSendOrder(password);
                }
            }
        });
    }

    private static final String TAG_SEND_ORDER = "TAG_SEND_ORDER";
    private static final String TAG_PAY = "TAG_PAY";

    /**
     * The trimmed phone and name are stored on the order before the request, so the request and a
     * later initData both use them.
     */
    private void requestSendOrder(final String pw) {
        app.mSendOrder.setTel(mEtPhone.getText().toString().trim());
        app.mSendOrder.setLinkman(mEtName.getText().toString().trim());
        H.getInstance().requestSendOrder(TAG_SEND_ORDER, this,
                app.mSendOrder.getCar_type(),
                app.mSendOrder.getFrom_position(),
                app.mSendOrder.getTo_position(),
                app.mSendOrder.getPassing_position(),
                app.mSendOrder.getOther_need(),
                app.mSendOrder.getNote(),
                app.mSendOrder.getIs_security(),
                app.mSendOrder.getMd_first(),
                app.mSendOrder.getStart_time(),
                app.mSendOrder.getTel(),
                app.mSendOrder.getLinkman(),
                app.mSendOrder.getFrom_address(),
                app.mSendOrder.getTo_address(),
                app.mSendOrder.getPassing_address(),
                app.mSendOrder.getGoods_money(),
                new XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            syso("ConfirmOrderActivity sendOrder result = " + result);
                            JSONObject object = new JSONObject(result);
                            // A response without result.order_sn throws JSONException; the
                            // submit button and the loading dialog are then released.
                            String order_sn = object.getJSONObject("result").getString("order_sn");
                            syso("ConfirmOrderActivity sendOrder order_sn = " + order_sn);
                            if (!StringUtils.isEmptyNull(order_sn)) {
                                app.mSendOrder.setOrder_sn(order_sn);
                                //在此调用其他支付方式
                                requestPay(order_sn, pw);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            click = false;
                            dismissloading();
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed create request releases the submit guard so confirm can be
                        // tapped again.
                        click = false;
                        dismissloading();
                    }
                });
    }


    /**
     * Navigation happens only when an order number is set. MapShowActivity opens in ORDER_GO_FIRST
     * when md_first is "1" and in ORDER_GO_NO_FIRST otherwise. finish() keeps back from returning
     * to this order.
     */
    private void jump() {
        // A cash order has taken no payment yet, so it gets the "order placed" message instead of
        // the "paid" one.
        if (!"cash".equals(pay_type)) {
            ToastUtils.shortToast(this, "支付成功");
        } else {
            ToastUtils.shortToast(this, "下单成功");
        }

        if (app.mSendOrder != null && !StringUtils.isEmptyNull(app.mSendOrder.getOrder_sn())) {

            if ("1".equals(app.mSendOrder.getMd_first())) {

                Intent intent = new Intent(ConfirmOrderActivity.this, MapShowActivity.class);
                intent.putExtra(MapShowActivity.GO_MAP_SHOW_ACTIVITY, MapShowActivity.ORDER_GO_FIRST);
                intent.putExtra(MapShowActivity.EXTRA, app.mSendOrder.getOrder_sn());
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MapShowActivity.class);
                intent.putExtra(MapShowActivity.GO_MAP_SHOW_ACTIVITY, MapShowActivity.ORDER_GO_NO_FIRST);
                intent.putExtra(MapShowActivity.EXTRA, app.mSendOrder.getOrder_sn());
                startActivity(intent);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the static pay_type makes the next instance open the chooser again. The order
        // fields reset here would otherwise carry over into the next order, because the order
        // object outlives this activity.
        pay_type = null;
        app.mSendOrder.setOther_need("");
        app.mSendOrder.setIs_security("0");
        app.mSendOrder.setMd_first("0");
        app.mSendOrder.setGoods_money("");
        super.onDestroy();
    }

    /**
     * Uses the static pay_type chosen on this screen. The server's reply then names the type that
     * the code actually acts on.
     */
    private void requestPay(String order_sn, String pw) {
        H.getInstance().requestPayOrder(TAG_PAY, this,
                order_sn,
                pay_type,
                pw,
                new XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The loading indicator is hidden before parsing. The Alipay and WeChat
                        // branches hand off to SDKs, and their result comes back later.
                        dismissloading();
                        try {
                            syso("ConfirmOrderActivity pay result = " + result);
                            JSONObject object = new JSONObject(result);
                            String pay_parameter = object.getJSONObject("result").getString("pay_parameter");
                            // This local variable shadows the static pay_type. The branches below
                            // follow the server's value, while jump still reads the static field.
                            String pay_type = object.getJSONObject("result").getString("pay_type");

                            syso("ConfirmOrderActivity pay pay_parameter = " + pay_parameter);
                            // pay_parameter is Base64 text. The decoded string is passed unchanged
                            // to the Alipay SDK, and is parsed as JSON for the balance, cash and
                            // WeChat routes.
                            String s = StringUtils.fromBase64GetString(pay_parameter);
                            syso("ConfirmOrderActivity pay s = " + s);


                            if ("alipayApp".equals(pay_type)) {
                                pay(s);
                            }
                            // For balance and cash the payment has already been settled on the
                            // server, so a status of 0 goes straight to jump.
                            if ("balance".equals(pay_type) || "cash".equals(pay_type)) {
                                JSONObject obj = new JSONObject(s);
                                int status = obj.getInt("status");
                                if (status == 0) {
                                    //跳转可以
                                    jump();
                                } else {
                                    click = false;
                                    ToastUtils.shortToast(ConfirmOrderActivity.this, "支付失败");
                                }
                            }
                            if ("weixinApp".equals(pay_type)) {
                                wxPay(s);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            click = false;
                            ToastUtils.shortToast(ConfirmOrderActivity.this, "支付失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                            click = false;
                            ToastUtils.shortToast(ConfirmOrderActivity.this, "支付失败");
                        }
                    }

                    @Override
                    public void onError() {
                        click = false;
                        dismissloading();
                    }
                });
    }

    /**
     * Copies the server's signed fields into a PayReq. sendReq only hands the request to WeChat;
     * jump runs later from the payListener callback on code 0.
     */
    private void wxPay(String s) {
        syso("ConfirmOrderActivity WXpay = " + s);
        try {
            JSONObject obj = new JSONObject(s);
            String appid = obj.getString("appid");
            String partnerid = obj.getString("partnerid");
            String prepayid = obj.getString("prepayid");
            String timestamp = obj.getString("timestamp");
            String noncestr = obj.getString("noncestr");
            String packages = obj.getString("package");
            String sign = obj.getString("sign");

            // Both the WeChat API object and its registration use the appid from the server's
            // parameters, not a fixed value.
            IWXAPI api = WXAPIFactory.createWXAPI(ConfirmOrderActivity.this, appid, false);
            api.registerApp(appid);
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.packageValue = packages;
            req.sign = sign;
            req.extData = "app data"; // optional

            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            api.sendReq(req);
        } catch (JSONException e) {
            // If the parameters are not valid JSON, the error is only logged and no request is
            // sent.
            e.printStackTrace();
        }


    }


    /**
     * 在子线程中调起支付宝支付，结果通过 mHandler 返回
     *
     * @param s
     */
    private void pay(String s) {
        syso("ConfirmOrderActivity alipay = " + s);
        // Captured in a final local so the anonymous Runnable can read it.
        final String orderInfo = s;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(ConfirmOrderActivity.this);

                alipay.pay(orderInfo, true);
                // payV2 blocks until the user finishes in Alipay, which is why it runs on its own
                // thread. The map of result fields is posted to mHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                syso("ConfirmOrderActivity payRunnable map = " + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // A new thread for each payment. Its result reaches the UI only through mHandler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread. That makes it safe to show toasts and start activities here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    syso("ConfirmOrderActivity payResult = " + payResult.toString());
                    // The return value is not kept. Only resultStatus decides the outcome.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.shortToast(ConfirmOrderActivity.this, "支付成功");
                        // The loading indicator shows for 1000 ms, then jump opens the map screen
                        // and the indicator is hidden.
                        showloading();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jump();
                                dismissloading();
                            }
                        }, 1000);
                    } else {
                        ToastUtils.shortToast(ConfirmOrderActivity.this, "支付失败或取消");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if(isCanJump){
        }
        payListener();
    }

    /**
     * Code 0 follows the same delayed jump as a successful Alipay payment. -1 and -2 only show a
     * message, and any other code gets a generic error.
     */
    private void payListener(){
        CustomApplication.getInstance().setmPayOrderSuccessLitener(new PayOrderSuccessListener() {
            @Override
            public void payResult(int payResult) {
                // 微信支付回调码：0 成功，-1 失败，-2 用户取消
                switch (payResult){
                    case 0:
                        Toast.makeText(ConfirmOrderActivity.this, "支付成功！", Toast.LENGTH_LONG).show();
                        //支付成功调转
                        showloading();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jump();
                                dismissloading();
                            }
                        }, 1000);
                        break;
                    case -2:
                        Toast.makeText(ConfirmOrderActivity.this, "支付取消！", Toast.LENGTH_LONG).show();
                        break;
                    case -1:
                        Toast.makeText(ConfirmOrderActivity.this, "支付失败！", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(ConfirmOrderActivity.this, "支付出错！", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }
}
