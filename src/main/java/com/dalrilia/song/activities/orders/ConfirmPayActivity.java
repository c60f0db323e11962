/*
 * Fetches the order detail to show the distance and fee, and confirm sends the settle request.
 * Only after that request succeeds does the screen open OrderSuccessActivity with the same
 * order_sn and close itself. Both requests are cancelled by their tags in onDestroy.
 */
package com.dalrilia.song.activities.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.OrderBean;
import com.dalrilia.song.resp.OrderDetailResp;
import com.dalrilia.song.tools.GsonUtil;

/**
 * The delivered order's final fee ("EXTRA_CONFIRM_PAY" = order_sn); confirm settles it and opens
 * the order-success page.
 */
public class ConfirmPayActivity extends BaseActivity {
    /**
     * Each tag names one request so that onDestroy can cancel both.
     */
    private static final String TAG_ORDER_DETAIL = "TAG_CONFIRM_PAY_DETAIL";
    private static final String TAG_CONFIRM_PAY = "TAG_CONFIRM_PAY";
    private String order_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
        order_sn = getIntent().getStringExtra("EXTRA_CONFIRM_PAY");
        H.getInstance().requestGetOrderDetail(TAG_ORDER_DETAIL, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // The distance and fee are shown as the server sends them, for example "12.5"
                // becomes "里程：12.5公里".
                OrderBean order = GsonUtil.gson().fromJson(result, OrderDetailResp.class).getResult().getOrder();
                ((TextView) findViewById(R.id.tv_confirm_pay_km)).setText("里程：" + order.getDistance() + "公里");
                ((TextView) findViewById(R.id.tv_confirm_pay_money)).setText("费用：￥" + order.getFee_amount());
            }

            @Override
            public void onError() {
            }
        });
    }

    public void confirm(View v) {
        // confirm does not wait for the detail request, so it can be sent before the fee is on
        // screen.
        H.getInstance().requestConfirmPay(TAG_CONFIRM_PAY, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(ConfirmPayActivity.this, OrderSuccessActivity.class);
                // The success page receives the same order_sn that this screen got.
                intent.putExtra(OrderSuccessActivity.EXTRA, order_sn);
                startActivity(intent);
                // Finishing here means that back on the success page does not return to the fee
                // screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both requests keeps a late reply from updating views or starting the success
        // page.
        CallServer.getRequestInstance().cancelBySign(TAG_ORDER_DETAIL);
        CallServer.getRequestInstance().cancelBySign(TAG_CONFIRM_PAY);
    }
}
