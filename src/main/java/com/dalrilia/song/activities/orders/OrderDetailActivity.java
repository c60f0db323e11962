/*
 * Shows the details of one order. The order number arrives as an intent extra under EXTRA, and
 * initView binds every view before it sends the detail request, because the success callback
 * writes straight into those views. The JSON reply is parsed into OrderDetailResp: the driver card
 * is filled first, then the order, its timestamps and any existing evaluation. Whether the
 * title-right action is offered depends on the order's comment status. Tapping it opens
 * PingJiaActivity with the same order number.
 */
package com.dalrilia.song.activities.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.beans.Order;
import com.dalrilia.song.beans.OrderBean;
import com.dalrilia.song.beans.OrderStatus;
import com.dalrilia.song.resp.OrderDetailResp;
import com.dalrilia.song.tools.DateUtil;
import com.dalrilia.song.tools.DefaultUtils;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.StringUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

//我的订单 -- 订单详情页面
public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = "OrderDetailActivity";
    private static final String TAG_ORDER_DETAIL = "TAG_ORDER_DETAIL";

    /**
     * Intent extra key for the order number; without it the page only shows its layout defaults.
     */
    public static final String EXTRA =  "ORDER_DETAIL";

    private TextView tvComment,tvSendOrderTime, tvDriverArriveTime, tvOrderFinishTime,
            tvKm, tvCost,tvRank,driverPhone,driverName,driverCarNum;
    private XLHRatingBar barDriver,barPingJia;
    private CircularImageView driverImg;

    private EditText mEdit;

    private String mOrder_sn;
    private Order mOrder;
    private RelativeLayout mTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Null when the extra is missing, which makes initView skip the network request.
        mOrder_sn = getIntent().getStringExtra(EXTRA);
        initView();
    }

    private void initView() {
        mTitleRight = (RelativeLayout) findViewById(R.id.rel_order_detail_title_right);
        tvComment = (TextView) findViewById(R.id.tv_order_detail_comment);
        tvSendOrderTime = (TextView) findViewById(R.id.tv_order_detail_start_time);
        tvDriverArriveTime = (TextView) findViewById(R.id.tv_order_detail_driver_start_time);
        tvOrderFinishTime = (TextView) findViewById(R.id.tv_order_detail_end_time);
        tvKm = (TextView) findViewById(R.id.tv_order_detail_km);
        tvCost = (TextView) findViewById(R.id.tv_order_detail_cost);
        tvRank = (TextView) findViewById(R.id.tv_order_detail_rank);
        driverCarNum = (TextView) findViewById(R.id.tv_order_detail_car_num);
        driverImg = (CircularImageView) findViewById(R.id.iv_order_detail_img);
        driverName = (TextView) findViewById(R.id.tv_order_detail_name);
        driverPhone = (TextView) findViewById(R.id.tv_order_detail_phone);
        mEdit = (EditText) findViewById(R.id.et_order_detail);

        barDriver = (XLHRatingBar) findViewById(R.id.rating_bar_order_detail_driver_ranking);
        barPingJia = (XLHRatingBar) findViewById(R.id.rating_bar_order_detail);

        // The request is sent only for a non-empty order number and only after every view above is
        // bound.
        if (!StringUtils.isEmptyNull(mOrder_sn)){
            requestData(mOrder_sn);
        }
    }

    private void requestData(String order_sn) {
        // The request goes out under TAG_ORDER_DETAIL; on success the callback receives the raw
        // response text.
        H.getInstance().requestGetOrderDetail(TAG_ORDER_DETAIL, this, order_sn,new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // The reply carries three parts, driver_info, order and order_action, and they are
                // handed out in that order.
                OrderDetailResp resp = GsonUtil.gson().fromJson(result, OrderDetailResp.class);
                initDriver(resp.getResult().getDriver_info());
                initOrder(resp.getResult().getOrder(), resp.getResult().getOrder_action());
            }

            @Override
            public void onError() {

            }
        });

    }

    private void initDriver(Driver driver){
        driverCarNum.setText(driver.getCar_plate());
        driverName.setText(driver.getNickname());
        driverPhone.setText(driver.getMobile());
        if (!StringUtils.isEmptyNull(driver.getRank())){
            // Rank is a decimal string and the int cast truncates it, so "4.8" gives 4 selected
            // stars while the text still reads "4.8分".
            int count = (int) Double.parseDouble(driver.getRank());
            tvRank.setText(driver.getRank()+"分");
            barDriver.setCountNum(count);
            barDriver.setCountSelected(count);
        }

        if (!StringUtils.isEmptyNull(driver.getHead_pic())){
            // Backslashes are removed before loading, so an escaped path such as "a\/b.jpg"
            // becomes "a/b.jpg"; the shared CustomApplication.options are used and there is no
            // listener.
            ImageLoader.getInstance().displayImage(driver.getHead_pic().replace("\\", ""), driverImg, CustomApplication.options, null);
        }
    }

    private void initOrder(OrderBean order, OrderStatus status) {
        // The converted order is kept in mOrder, while the raw OrderBean fills the views below.
        mOrder = DefaultUtils.switchOrderData(order);
        // Timestamps come from the order_action part, not the order. Each label is set only when
        // its time is present; otherwise it keeps its layout text.
        if (!StringUtils.isEmptyNull(status.getCreateTime())){
            tvSendOrderTime.setText(DateUtil.toDate(status.getCreateTime()));
        }
        if (!StringUtils.isEmptyNull(status.getStartTime())){
            tvDriverArriveTime.setText(DateUtil.toDate(status.getStartTime()));
        }
       if (!StringUtils.isEmptyNull(order.getFrom_address())){
            // These views are looked up on demand rather than held in fields, and each one is
            // filled only when its value is non-empty.
            TextView t = (TextView) findViewById(R.id.tv_order_detail_cfd);
            t.setText(order.getFrom_address());
        }
        if (!StringUtils.isEmptyNull(order.getTo_address())){
            TextView t = (TextView) findViewById(R.id.tv_order_detail_mdd);
            t.setText(order.getTo_address());
        }
        if (!StringUtils.isEmptyNull(order.getOrder_sn())){
            TextView t = (TextView) findViewById(R.id.tv_order_detail_ddh);
            t.setText(order.getOrder_sn());
        }
        if (!StringUtils.isEmptyNull(order.getOther_need())){
            TextView t = (TextView) findViewById(R.id.tv_order_detail_wefw);
            t.setText(order.getOther_need());
        }
        if (!StringUtils.isEmptyNull(order.getNote())){
            TextView t = (TextView) findViewById(R.id.tv_order_detail_bz);
            t.setText(order.getNote());
        }
        String str = "";
        // Calling equals on the literal stays correct for a null flag: only "1" shows 5元, and
        // anything else, null included, shows 0元.
        if ("1".equals(order.getIs_security())){
            str = "5元";
        } else {
            str = "0元";
        }
        TextView t = (TextView) findViewById(R.id.tv_order_detail_bzff);
        t.setText(str);
        if (!StringUtils.isEmptyNull(status.getDoneTime())){
            tvOrderFinishTime.setText(DateUtil.toDate(status.getDoneTime()));
        }
        // Units are appended directly, so a distance of "3.2" shows "3.2km" and a fee of "20"
        // shows "20元".
        tvKm.setText(order.getDistance()+"km");
        tvCost.setText(order.getFee_amount()+"元");

        // A comment status of "1" means the order is already evaluated. The title-right action is
        // then hidden with INVISIBLE, which keeps its layout space, and the stored rank and
        // comment are shown instead.
        if ("1".equals(order.getComment_status())){
            mTitleRight.setVisibility(View.INVISIBLE);
            if (!StringUtils.isEmptyNull(order.getRank())){
                // Truncated in the same way as the driver rank, so "3.5" selects 3.
                int count = (int) Double.parseDouble(order.getRank());
                barPingJia.setCountNum(count);
                barPingJia.setCountSelected(count);
            }
            tvComment.setText(order.getComment());
        } else {
            mTitleRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the evaluation page with the order number under "PING_JIA", leaving this page on the
     * back stack; nothing happens when there is no order number.
     */
    public void titleRight(View view){
        if (!StringUtils.isEmptyNull(mOrder_sn)){
            Intent intent = new Intent(this, PingJiaActivity.class);
            intent.putExtra("PING_JIA", mOrder_sn);
            startActivity(intent);
        }

    }

    public void back(View view){
        finish();
    }

    public void confirm(View view){
    }

}
