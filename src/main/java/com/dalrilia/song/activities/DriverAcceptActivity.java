/*
 * Loads the order detail for order_sn and fills the driver and route views, keeping the driver in
 * mDriver for the call button. The map button makes its own request for the driver's current
 * position and passes it to MapShowActivity. Cancelling is confirmed in a dialog, then sent to the
 * server, and success goes home. While the screen is resumed, it registers a driver-cancel
 * listener that offers to resend the order, which opens the waiting map with the new order_sn, or
 * to go home. Each request carries its own tag so onDestroy can cancel all four.
 */
package com.dalrilia.song.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.beans.OrderBean;
import com.dalrilia.song.callBacks.DriverCancelListener;
import com.dalrilia.song.resp.OrderDetailResp;
import com.dalrilia.song.tools.DialogsUtil;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.SystemUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver who took the order ("EXTRA_DRIVER_ACCEPT_STR" = order_sn): call the driver, see the
 * driver on the map, or cancel the order; a driver's cancel offers to send it again. From the
 * waiting screen ("EXTRA_GO_DRIVER_ACCEPT_STATUS" = 1) back goes home.
 */
public class DriverAcceptActivity extends BaseActivity {
    /**
     * Each request has a separate tag so that onDestroy can cancel every one of them.
     */
    private static final String TAG_ORDER_DETAIL = "TAG_DRIVER_ACCEPT_DETAIL";
    private static final String TAG_DRIVER_LOCATION = "TAG_DRIVER_LOCATION";
    private static final String TAG_CANCEL_ORDER = "TAG_DRIVER_ACCEPT_CANCEL";
    private static final String TAG_RESEND_ORDER = "TAG_DRIVER_ACCEPT_RESEND";
    /**
     * This is read from the intent in onCreate and used by every request on this screen.
     */
    private String order_sn;
    /**
     * This is null until the detail request succeeds, so call does nothing before then.
     */
    private Driver mDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_accept);
        order_sn = getIntent().getStringExtra("EXTRA_DRIVER_ACCEPT_STR");
        requestData();
    }

    private void requestData() {
        H.getInstance().requestGetOrderDetail(TAG_ORDER_DETAIL, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // The whole reply is parsed with Gson, and both the driver and the order are read
                // from its result object.
                OrderDetailResp resp = GsonUtil.gson().fromJson(result, OrderDetailResp.class);
                mDriver = resp.getResult().getDriver_info();
                OrderBean order = resp.getResult().getOrder();
                ((TextView) findViewById(R.id.tv_driver_accept_name)).setText(mDriver.getNickname());
                ((TextView) findViewById(R.id.tv_driver_accept_phone)).setText(mDriver.getMobile());
                ((TextView) findViewById(R.id.tv_driver_accept_car_num)).setText(mDriver.getCar_plate());
                ((TextView) findViewById(R.id.tv_driver_accept_start)).setText("起点：" + order.getFrom_address());
                ((TextView) findViewById(R.id.tv_driver_accept_end)).setText("终点：" + order.getTo_address());
                if (!StringUtils.isEmptyNull(mDriver.getRank())) {
                    XLHRatingBar bar = (XLHRatingBar) findViewById(R.id.rating_bar_driver_accept);
                    // The rank string is parsed as a double and truncated to whole stars, so "4.6"
                    // gives 4. An empty or null rank leaves the bar as it is.
                    bar.setCountSelected((int) Double.parseDouble(mDriver.getRank()));
                }
                if (!StringUtils.isEmptyNull(mDriver.getHead_pic())) {
                    ImageLoader.getInstance().displayImage(mDriver.getHead_pic().replace("\\", ""),
                            (CircularImageView) findViewById(R.id.iv_driver_accept_img), CustomApplication.options, null);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void call(View v) {
        if (mDriver != null) {
            SystemUtil.callPhone(this, mDriver.getMobile());
        }
    }

    /**
     * The location is requested on each tap rather than taken from the detail reply, so the map
     * shows where the driver is at that moment.
     */
    public void map(View v) {
        H.getInstance().requestGetDriverLocation(TAG_DRIVER_LOCATION, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the reply's result object is turned into a Driver. A reply without it
                    // throws JSONException, and then no map opens.
                    Driver driver = GsonUtil.gson().fromJson(new JSONObject(result).getJSONObject("result").toString(), Driver.class);
                    Intent intent = new Intent(DriverAcceptActivity.this, MapShowActivity.class);
                    intent.putExtra(MapShowActivity.GO_MAP_SHOW_ACTIVITY, MapShowActivity.FROM_DRIVER_ACCEPT);
                    intent.putExtra(MapShowActivity.EXTRA, driver);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void cancel(View v) {
        // The first button of the dialog runs the cancel request, and the second one just closes
        // the dialog.
        showMsgDialog(null, "司机已接单，您确定要取消订单么？", "确定取消", "继续订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                H.getInstance().requestCancelOrder(TAG_CANCEL_ORDER, DriverAcceptActivity.this, order_sn, new XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.shortToast(DriverAcceptActivity.this, "取消成功");
                        // After a successful cancel, the screen clears back to HomeActivity.
                        goHome();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The driver may still cancel the order he took: as on the waiting screen, the user sends
        // it again (and waits on the waiting screen) or goes home.
        CustomApplication.getInstance().setDriverCancelListener(new DriverCancelListener() {
            @Override
            public void result(String result) {
                ToastUtils.shortToast(DriverAcceptActivity.this, "订单已取消");
                DialogsUtil.showMsgDialog(DriverAcceptActivity.this, null, "订单已取消", "重新下单", "返回首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resendOrder();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goHome();
                    }
                });
            }
        });
    }

    private void resendOrder() {
        // The server issues a new order number for the resent order. That number, not the old
        // order_sn, is what the waiting map receives.
        H.getInstance().requestReSendOrder(TAG_RESEND_ORDER, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(DriverAcceptActivity.this, "发单成功");
                try {
                    Intent intent = new Intent(DriverAcceptActivity.this, MapShowActivity.class);
                    intent.putExtra(MapShowActivity.GO_MAP_SHOW_ACTIVITY, MapShowActivity.ORDER_GO_NO_FIRST);
                    intent.putExtra(MapShowActivity.EXTRA, new JSONObject(result).getJSONObject("result").getString("order_sn"));
                    // CLEAR_TOP finishes any activities above an existing MapShowActivity in the
                    // task, and finish closes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void goHome() {
        // With CLEAR_TOP, an existing HomeActivity in the task comes forward and every activity
        // above it is finished.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void back(View v) {
        // Status 1 means this screen was opened from the waiting screen, so going back leads home
        // instead of to that screen.
        if (getIntent().getIntExtra("EXTRA_GO_DRIVER_ACCEPT_STATUS", 0) == 1) {
            goHome();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallServer.getRequestInstance().cancelBySign(TAG_ORDER_DETAIL);
        CallServer.getRequestInstance().cancelBySign(TAG_DRIVER_LOCATION);
        CallServer.getRequestInstance().cancelBySign(TAG_CANCEL_ORDER);
        CallServer.getRequestInstance().cancelBySign(TAG_RESEND_ORDER);
    }
}
