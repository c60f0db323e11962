/*
 * Confirmation screen for a finished order. It reads the order number from EXTRA and requests the
 * order detail; only the driver part of the reply is used, to fill the driver card and remember
 * the driver id. The blacklist and favourite actions each ask for confirmation and then send a
 * request with that id. A success on either one sets a shared flag that blocks both for the rest
 * of the page's life. Confirming moves on to the evaluation page and cancelling returns home; both
 * close this page, and onDestroy cancels outstanding requests by their tags.
 */
package com.dalrilia.song.activities.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.resp.OrderDetailResp;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

//订单完成页面
public class OrderSuccessActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the order number.
     */
    public static final String EXTRA = "EXTRA_ORDER_SUCCESS";

    /**
     * Each request has its own tag, so onDestroy can cancel the three requests separately.
     */
    private static final String TAG_DEL_DRIVER = "TAG_ORDER_SUCCESS_DEL_DRIVER";
    private static final String TAG_ADD_DRIVER = "TAG_ORDER_SUCCESS_ADD_DRIVER";
    private static final String TAG_ORDER_DETAIL = "TAG_ORDER_SUCCESS_DETAIL";
    private TextView tvRank,driverPhone,driverName,driverCarNum;
    private CircularImageView driverImg;
    private XLHRatingBar barDriver;

    private String order_sn;
    /**
     * Set only by initDriver once the detail reply has been parsed; before that it is null.
     */
    private String driverId;
    private ImageView ivBlack,ivFav;
    /**
     * Shared by both actions and set by either success. For example, after a favourite succeeds,
     * tapping blacklist only shows "此页面不能再拉黑司机了".
     */
    private boolean mIsNoClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        ((TextView) findViewById(R.id.tv_title_name)).setText("订单完成");
        order_sn = getIntent().getStringExtra(EXTRA);
        initView();
    }

    private void initView() {
        ivFav = (ImageView) findViewById(R.id.iv_order_success_fav);
        ivBlack = (ImageView) findViewById(R.id.iv_order_success_black);
        findViewById(R.id.tv_order_success_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsNoClick){
                    // driverId is read when the dialog button is pressed, not when this listener
                    // is created, so it picks up the id from a reply that arrives later.
                    showMsgDialog("您确定要拉黑此司机吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestBlackDriver(driverId);
                        }
                    });
                } else {
                    ToastUtils.shortToast(OrderSuccessActivity.this, "此页面不能再拉黑司机了");
                }
            }
        });
        findViewById(R.id.tv_order_success_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsNoClick){
                    showMsgDialog("您确定要收藏此司机吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addDriver(driverId);
                        }
                    });
                } else {
                    ToastUtils.shortToast(OrderSuccessActivity.this, "此页面不能再收藏司机了");
                }
            }
        });
        tvRank = (TextView) findViewById(R.id.tv_order_detail_rank);
        driverCarNum = (TextView) findViewById(R.id.tv_order_detail_car_num);
        driverImg = (CircularImageView) findViewById(R.id.iv_order_detail_img);
        driverName = (TextView) findViewById(R.id.tv_order_detail_name);
        driverPhone = (TextView) findViewById(R.id.tv_order_detail_phone);
        barDriver = (XLHRatingBar) findViewById(R.id.rating_bar_order_detail_driver_ranking);

        // Sent last, after all driver views are bound, because initDriver writes into them.
        requestOrderDetail();
    }

    private void initDriver(Driver driver){
        driverId = driver.getDriver_id();
        driverCarNum.setText(driver.getCar_plate());
        driverName.setText(driver.getNickname());
        driverPhone.setText(driver.getMobile());
        if (!StringUtils.isEmptyNull(driver.getRank())){
            // The int cast truncates, so a rank of "4.6" selects 4 stars while the text shows
            // "4.6分".
            int count = (int) Double.parseDouble(driver.getRank());
            tvRank.setText(driver.getRank()+"分");
            barDriver.setCountNum(count);
            barDriver.setCountSelected(count);
        }

        if (!StringUtils.isEmptyNull(driver.getHead_pic())){
            // Strips backslashes from the escaped image path before loading it with the shared
            // display options.
            ImageLoader.getInstance().displayImage(driver.getHead_pic().replace("\\", ""), driverImg, CustomApplication.options, null);
        }
    }

    public void back(View view){
        finish();
    }

    /**
     * Only acts when an order number is present. It passes the order number as "PING_JIA" and a
     * type of 1 as "EXTRA_GO_PING_JIA_TYPE", then finishes, so pressing back on the evaluation
     * page does not return here.
     */
    public void confirm(View view){
        if (!StringUtils.isEmptyNull(order_sn)){
            Intent intent = new Intent(this, PingJiaActivity.class);
            intent.putExtra("PING_JIA", order_sn);
            intent.putExtra("EXTRA_GO_PING_JIA_TYPE", 1);
            startActivity(intent);
            finish();
        }

    }

    public void cancel(View view){
        // With SINGLE_TOP, a HomeActivity already at the top of the task is reused through
        // onNewIntent instead of being stacked again; otherwise a new one starts.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void requestOrderDetail() {
        // Logs the order number being requested, which may be null if the extra was absent.
        syso("OrderSuccessActivity , requestGetOrderDetail order_sn = " + order_sn);
        H.getInstance().requestGetOrderDetail(TAG_ORDER_DETAIL, this, order_sn,new XCallBack() {
            @Override
            public void onSuccess(String result) {
                syso("OrderSuccessActivity , requestGetOrderDetail result = " + result);
                OrderDetailResp resp = GsonUtil.gson().fromJson(result, OrderDetailResp.class);
                // Order and order_action in the reply are ignored here; only the driver card is
                // filled.
                initDriver(resp.getResult().getDriver_info());
            }

            @Override
            public void onError() {

            }
        });

    }

    private void requestBlackDriver(String driver_id){
        H.getInstance().requestBlackDriver(TAG_DEL_DRIVER, this, driver_id,new XCallBack(){
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(OrderSuccessActivity.this, "拉黑成功");
                // The icon is switched to show the driver is blacklisted, and the shared flag then
                // locks both actions.
                ivBlack.setImageResource(R.mipmap.lahei1);
                mIsNoClick = true;
            }

            @Override
            public void onError() {
            }
        });
    }

    private void addDriver(String driver_id){
        H.getInstance().requestAddDriver(TAG_ADD_DRIVER, this, driver_id, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(OrderSuccessActivity.this, "收藏成功！");
                // The filled favourite icon marks the success, and the flag then stops a second
                // request.
                ivFav.setImageResource(R.mipmap.shoucang1);
                mIsNoClick = true;
            }

            @Override
            public void onError() {
                // On failure only the loading indicator is dismissed; the flag stays false, so the
                // favourite can be tried again.
                dismissloading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending blacklist, favourite and detail requests are cancelled by the tags they were
        // issued under.
        CallServer.getRequestInstance().cancelBySign(TAG_DEL_DRIVER);
        CallServer.getRequestInstance().cancelBySign(TAG_ADD_DRIVER);
        CallServer.getRequestInstance().cancelBySign(TAG_ORDER_DETAIL);
    }
}
