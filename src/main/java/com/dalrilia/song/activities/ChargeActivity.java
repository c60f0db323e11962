/*
 * Lets the user top up an account by entering an amount, picking Alipay or WeChat Pay in a dialog,
 * and confirming. Confirm sends the amount and method to the server, whose reply carries a
 * Base64-encoded payment parameter and a payment type. The decoded text goes either to the Alipay
 * SDK on a background thread or to the WeChat SDK as a PayReq. The Alipay outcome comes back to
 * the main thread through mHandler as message 1 and is wrapped in PayResult. The recharge request
 * is tagged so onDestroy can cancel it.
 */
package com.dalrilia.song.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.PayResult;
import com.dalrilia.song.dialogs.ChargeDialog;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.DialogsUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvConfirm,mTvChargeType;
    private EditText mEtCharge;
    /**
     * Payment method sent to the server. It defaults to Alipay, so a user who never opens the
     * chooser pays that way; the dialog switches it between alipayApp and weixinApp.
     */
    private String mChargeType = "alipayApp";
    private static final String TAG_CHARGE="TAG_CHARGE";
    private int mType ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initView();
    }

    private void initView() {
        mEtCharge = (EditText) findViewById(R.id.et_charge);
        mTvChargeType = (TextView) findViewById(R.id.tv_charge_type);
    }

    public void chargeType(View v) {
        clickChargeType();
    }
    public void back(View v) {
        finish();
    }
    public void confirm(View v) {
        request();
    }


    /**
     * Each choice updates both the method string and the label with its icon. setBounds is needed
     * because setCompoundDrawables draws only drawables that already have bounds. Any other dialog
     * result leaves the current choice unchanged.
     */
    private void clickChargeType() {
        DialogsUtil.showChargeDialog(this, new ChargeDialog.ChargeChoseListener() {
            @Override
            public void getResult(int i) {
                if(i==ChargeDialog.TYPE_CHARGE_WX){
                     mChargeType = "weixinApp";
                     mTvChargeType.setText("  微信支付");
                     Drawable drawable = getResources().getDrawable(R.mipmap.weixin);
                     assert drawable != null;
                     drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                     mTvChargeType.setCompoundDrawables(drawable, null, null, null);
                }else if(i==ChargeDialog.TYPE_CHARGE_ZHIFUBAO){
                    mChargeType = "alipayApp";
                    mTvChargeType.setText("  支付宝支付");
                    Drawable drawable = getResources().getDrawable(R.mipmap.zhifubao);
                    assert drawable != null;
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvChargeType.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure: an empty Data.token returns without
     * any message, while an empty amount or method shows a toast. The amount is sent exactly as
     * typed.
     */
    private void request() {
        if(StringUtils.isEmptyNull(Data.token)){
            return ;
        }
        if(StringUtils.isEmptyNull(mEtCharge.getText().toString())){
            ToastUtils.shortToast(this, "请输入充值金额");
            return ;
        }
        if (StringUtils.isEmptyNull(mChargeType)) {
            ToastUtils.shortToast(this, "请选择充值方式");
            return;
        }
        H.getInstance().requestRecharge(TAG_CHARGE,this, mChargeType, mEtCharge.getText().toString(), new XCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissloading();
                try {
                    JSONObject o = new JSONObject(result);
                    // Both fields sit under the reply's result object. If either is missing, a
                    // JSONException is thrown and only logged, so no payment starts.
                    String pay_parameter = o.getJSONObject("result").getString("pay_parameter");
                    String pay_type = o.getJSONObject("result").getString("pay_type");
                    // The decoded text is the Alipay order string or a JSON object for WeChat.
                    // Which SDK is used depends on pay_type from the reply, not on the method the
                    // user picked.
                    String s = StringUtils.fromBase64GetString(pay_parameter);
                    syso("ConfirmOrderActivity pay s = "+s);
                    if("alipayApp".equals(pay_type)){
                        pay(s);
                    }
                    if("weixinApp".equals(pay_type)){
                        wxPay(s);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /*
     * 微信支付
     */
    private void wxPay(String str){
        // Reads the seven signed fields from the decoded JSON into a PayReq, after creating and
        // registering the WeChat API with the appid from the same reply. A missing field throws
        // before anything is sent.
        syso("ConfirmOrderActivity WXpay = "+str);
        try {
            JSONObject object = new JSONObject(str);
            String appid = object.getString("appid");
            String partnerid = object.getString("partnerid");
            String prepayid = object.getString("prepayid");
            String timestamp = object.getString("timestamp");
            String noncestr = object.getString("noncestr");
            String packages = object.getString("package");
            String sign = object.getString("sign");

            syso("ConfirmOrderActivity WXpay appid= "+appid);

            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, appid);
            wxapi.registerApp(appid);
            PayReq request = new PayReq();//调用微信的类去发请求
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId = prepayid;
            request.nonceStr = noncestr;
            request.timeStamp = timestamp;
            request.packageValue = packages;
            request.sign = sign;
            request.extData = "app data";
            wxapi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    支付宝支付
     */
    private void pay(String str) {
        syso("ConfirmOrderActivity alipay = "+str);
        // The PayTask calls run on a new thread instead of the main thread; the result map is
        // handed back through mHandler rather than being handled here.
        final String orderInfo = str;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                alipay.pay(orderInfo,true);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                String resultStatus = result.get("trade_status");
                syso("ConfirmOrderActivity payRunnable result = "+resultStatus);
                // what = 1 is the only case mHandler acts on, and obj carries the raw result map
                // from payV2.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * This Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there. It wraps the Alipay map in PayResult and reads the result and
     * status from it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    syso("ConfirmOrderActivity payResult = " + payResult.toString());
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
    super.onDestroy();
        // Cancels the recharge request by its tag if it is still pending.
        CallServer.getRequestInstance().cancelBySign(TAG_CHARGE);

    }
}
