/*
 * Runs the waiting screen for one order on a map while drivers are being matched, then moves on
 * when a driver accepts or the order is cancelled. An int extra picks one of several entry modes.
 * initView uses that mode to find the order number and set up the title, the matching bar, the
 * countdown and the elapsed-time chronometer. initMap sets up the AMap view with this activity as
 * its location source, so the map calls activate and deactivate, and the location callback draws
 * the accuracy circle and the avatar marker. Each foreground onResume registers listeners on the
 * application singleton for driver accept, driver cancel and push status. The cancel, tip,
 * push-to-all and resend requests share the order_sn field, and onDestroy cancels them by their
 * tags.
 */
package com.dalrilia.song.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.beans.MyResult;
import com.dalrilia.song.beans.Order;
import com.dalrilia.song.callBacks.DriverAcceptListener;
import com.dalrilia.song.callBacks.DriverCancelListener;
import com.dalrilia.song.callBacks.PushOrderListener;
import com.dalrilia.song.dialogs.AddTipDialog;
import com.dalrilia.song.maptool.SensorEventHelper;
import com.dalrilia.song.tools.ChronometerUtil;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.DialogsUtil;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.LocationUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.SystemUtil;
import com.dalrilia.song.tools.TimeCountUtil3;
import com.dalrilia.song.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing LocationSource lets the map call activate and deactivate. The public methods that
 * take a View (back, titleRight, addCost, addAllDriver) are the click handlers, because onClick
 * itself is empty.
 */
public class MapShowActivity extends BaseActivity implements LocationSource, View.OnClickListener {
    private static final String TAG = "MapShowActivity";
    /**
     * Intent extra key for the int entry mode. A missing value gives 0, which matches none of the
     * constants and falls to the final else branch in initView.
     */
    public static final String GO_MAP_SHOW_ACTIVITY = "GO_MAPSHOWACTIVITY";
    /**
     * Payload extra key whose type depends on the mode: an Order for ORDER_GO, a Driver for
     * FROM_DRIVER_ACCEPT, and an order-number String in every other mode.
     */
    public static final String EXTRA = "MAP_SHOW_ACTIVITY";
    public static final int ORDER_GO = 1;//进入提示有无司机接单的界面
    /**
     * Mode where the order went to the user's own drivers first, and a countdown later pushes it
     * to all nearby drivers.
     */
    public static final int ORDER_GO_FIRST = 2;//进入主动推单
    /**
     * Mode where the order is already pushed to all nearby drivers, so the chronometer starts at
     * once with no countdown.
     */
    public static final int ORDER_GO_NO_FIRST = 3;
    /**
     * Map-preview mode entered with a Driver whose location string is plotted in initMap.
     */
    public static final int FROM_DRIVER_ACCEPT = 4;
    private static final String TAG_ADD_TIP = "TAG_ADD_TIP";
    /**
     * Request tags, reused by onDestroy to cancel whatever is still in flight.
     */
    private static final String TAG_CANCEL_ORDER = "TAG_CANCEL_ORDER", TAG_SEND_ALL_DRIVER = "TAG_SEND_ALL_DRIVER";
    /**
     * Set once in onCreate before initView and initMap, both of which branch on it.
     */
    private int GO_STATUS;
    /**
     * ARGB colours for the accuracy circle: a blue stroke at alpha 180 of 255 and a fill at alpha
     * 10, which is almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private TextView mTvAllDriver, tvDownTime, mTitle, mTvWait;
    private LinearLayout mLlMatch;
    String result;
    private AMap aMap;
    private MapView mMapView;
    private Marker screenMarker = null;
    private UiSettings mUiSettings;
    private TimeCountUtil3 countDownTimer;
    private boolean mIsFirst = true;
    /**
     * The order number used by every request. It is set per mode in initView and replaced by the
     * new number after a successful resend.
     */
    private String order_sn;
    private CustomApplication app = CustomApplication.getInstance();
    /**
     * mCancelNotication holds a cancel payload from the "notification" extra that onResume replays
     * once. mCancelReason is the message in the driver-cancel dialog, and only the default entry
     * mode overrides it from the "cancelReason" extra.
     */
    private String mCancelNotication, mCancelReason = "订单已取消";
    private Order mOrder;
    private Driver mDriver;
    private BaseActivity activity;
    private Chronometer chronometer;
    /**
     * Ends the wait at 30 minutes. The second test catches a tick that skips the exact "30:00"
     * text. For example, a tick at 1801 s does not read "30:00" but passes 1801 > 1800.
     */
    private Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer xTimer) {
            String timer = xTimer.getText().toString();
            int second = ChronometerUtil.getChronometerSecondsToInt(xTimer);
            if ("30:00".equals(timer) || second > 30 * 60) {
                xTimer.stop();
                xTimer.setVisibility(View.GONE);
                ToastUtils.shortToast(MapShowActivity.this, "订单超时，已被自动取消");
                // The 1000 ms delay lets the toast be seen. CLEAR_TOP returns to an existing
                // HomeActivity and drops the activities above it, this one included.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MapShowActivity.this, HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_show);
        activity = this;
        // The mode must be read before initView and initMap.
        GO_STATUS = getIntent().getIntExtra(GO_MAP_SHOW_ACTIVITY, 0);

        // initView must run first: it binds mMapView, which initMap uses, and in
        // FROM_DRIVER_ACCEPT mode it sets mDriver, which initMap reads.
        initView();
        initMap(savedInstanceState);
        // Kept until onResume, where it is handed to the application after this screen's listeners
        // are registered.
        mCancelNotication = getIntent().getStringExtra("notification");
    }

    /**
     * Registers three listeners on the application singleton, replacing whatever was set before.
     * onResume calls it each time this screen is in the foreground, so that events reach this
     * activity.
     */
    private void orderListener() {
        app.setDriverAcceptListener(new DriverAcceptListener() {
            @Override
            public void result(String result) {
                syso("MapShowActivity , orderListener result = " + result);
                // Hides the matching bar and countdown, then forwards the payload's result string
                // to DriverAcceptActivity with status 1. This activity is not finished, so going
                // back returns here.
                mLlMatch.setVisibility(View.GONE);
                tvDownTime.setVisibility(View.GONE);
                MyResult myResult = GsonUtil.gson().fromJson(result, MyResult.class);
                String s = myResult.getResult();
                Intent intent = new Intent(MapShowActivity.this, DriverAcceptActivity.class);
                intent.putExtra("EXTRA_DRIVER_ACCEPT_STR", s);
                intent.putExtra("EXTRA_GO_DRIVER_ACCEPT_STATUS", 1);
                startActivity(intent);
            }
        });
        app.setDriverCancelListener(new DriverCancelListener() {
            @Override
            public void result(String result) {
                MyResult myResult = GsonUtil.gson().fromJson(result, MyResult.class);
                // The local order_sn shadows the field, so a resend uses the number carried in the
                // cancel payload rather than the one stored on this screen.
                final String order_sn = myResult.getResult();
                ToastUtils.shortToast(MapShowActivity.this, "订单已取消");
                // The first button re-sends the cancelled order. The second goes home after 500 ms
                // with CLEAR_TOP.
                DialogsUtil.showMsgDialog(MapShowActivity.this, null, mCancelReason, "重新下单", "返回首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        resendOrder(order_sn);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }, 500);
                    }
                });
            }
        });
        app.setmPushOrderListener(new PushOrderListener() {
            @Override
            public void pushOrderStatus(int result) {
                // Status 1 means the order was pushed to the user's own drivers and 2 means it was
                // pushed to all nearby drivers. Any other value shows no dialog.
                if (result == 1) {
                    DialogsUtil.showMsgDialog(MapShowActivity.this, null, "已推送给我的司机", "我知道了", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if (result == 2) {
                    DialogsUtil.showMsgDialog(MapShowActivity.this, null, "已推送给附近所有司机", "我知道了", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing for an empty number. On success it switches the UI to the
     * waiting-for-all-drivers state and stores the new order number, so later cancel, tip and push
     * calls target the new order.
     */
    private void resendOrder(String order_sn) {
        if (!StringUtils.isEmptyNull(order_sn)) {
            H.getInstance().requestReSendOrder("restOrder", this, order_sn, new XCallBack() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.shortToast(MapShowActivity.this, "发单成功");
                    mTvAllDriver.setText("正在等候司机接单");
                    mTitle.setText("已推送给附近所有司机");
                    mLlMatch.setVisibility(View.VISIBLE);
                    tvDownTime.setVisibility(View.GONE);
                    chronometer.setVisibility(View.VISIBLE);
                    chronometer.start();
                    try {
                        // Reads result.order_sn. If parsing fails, the field keeps the old number
                        // even though the UI has already switched.
                        JSONObject object = new JSONObject(s).getJSONObject("result");
                        MapShowActivity.this.order_sn = object.getString("order_sn");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Binds the views and then sets the order number and visible state for the entry mode.
     * ORDER_GO and FROM_DRIVER_ACCEPT read a Serializable payload, and the other modes read a
     * String.
     */
    private void initView() {
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronometer.setOnChronometerTickListener(chronometerTickListener);
        mTvAllDriver = (TextView) findViewById(R.id.tv_map_show_all_driver);
        tvDownTime = (TextView) findViewById(R.id.tv_show_map_down_time);
        mMapView = (MapView) findViewById(R.id.show_mapView);
        mTitle = (TextView) findViewById(R.id.tv_map_show_title);
        mLlMatch = (LinearLayout) findViewById(R.id.ll_map_show_match);
        mTvWait = (TextView) findViewById(R.id.tv_map_show_wait_time);
        if (GO_STATUS == ORDER_GO) {
            mOrder = (Order) getIntent().getSerializableExtra(EXTRA);
            order_sn = mOrder.getOrder_sn();
            // The matching bar and elapsed time are shown only when the order's status equals
            // Data.ORDER_STATUS_SUCCESS.
            if (Data.ORDER_STATUS_SUCCESS.equals(mOrder.getOrder_status())) {
                mTitle.setText("已推送给附近所有司机");
                mLlMatch.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmptyNull(mOrder.getAdd_time())) {
                    chronometer.setVisibility(View.VISIBLE);
                    // add_time is in epoch seconds, so this gives the seconds since the order was
                    // placed. For example, now = 5600 and add_time = 5000 gives 600, so the base
                    // is set 600000 ms in the past and the chronometer opens at 10:00.
                    long addTime = System.currentTimeMillis() / 1000 - Long.parseLong(mOrder.getAdd_time());
                    chronometer.setBase(SystemClock.elapsedRealtime() - addTime * 1000);
                    chronometer.start();
                }
            } else {
                mTitle.setText("已推送给附近所有司机");
                mLlMatch.setVisibility(View.GONE);
            }
        } else if (GO_STATUS == ORDER_GO_FIRST) {

            order_sn = getIntent().getStringExtra(EXTRA);
            // Falls back to the order kept on the application when the extra is empty.
            if (StringUtils.isEmptyNull(order_sn)) order_sn = app.mSendOrder.getOrder_sn();
            mTvAllDriver.setText("推送给附近所有司机");
            mTitle.setText("已优先推送给我的司机");
            mLlMatch.setVisibility(View.VISIBLE);
            tvDownTime.setVisibility(View.VISIBLE);
            mTvWait.setVisibility(View.GONE);
            chronometer.setVisibility(View.GONE);
            if (tvDownTime.getVisibility() == View.VISIBLE) {
                mTvWait.setVisibility(View.GONE);
                // Non-empty content selects the 160 s countdown, and when it finishes the order is
                // pushed to all drivers automatically.
                downTime(tvDownTime, R.color.white, "s后推送附近所有司机");
            }
        } else if (GO_STATUS == ORDER_GO_NO_FIRST) {
            order_sn = getIntent().getStringExtra(EXTRA);
            if (StringUtils.isEmptyNull(order_sn)) order_sn = app.mSendOrder.getOrder_sn();
            mTvAllDriver.setText("正在等候司机接单");
            mTitle.setText("已推送给附近所有司机");
            mLlMatch.setVisibility(View.VISIBLE);
            tvDownTime.setVisibility(View.GONE);
            chronometer.setVisibility(View.VISIBLE);
            chronometer.start();
        } else if (GO_STATUS == FROM_DRIVER_ACCEPT) {
            //司机接单的时候地图预览
            mLlMatch.setVisibility(View.GONE);
            mTitle.setText("地图预览");
            mDriver = (Driver) getIntent().getSerializableExtra(EXTRA);
            order_sn = mDriver.getOrder_sn();
        } else {
            // Default mode: the order number and cancel reason come from String extras, and the
            // screen is only a map preview.
            order_sn = getIntent().getStringExtra(EXTRA);
            mCancelReason = getIntent().getStringExtra("cancelReason");
            mLlMatch.setVisibility(View.GONE);
            mTitle.setText("地图预览");
        }
    }


    /**
     * Non-empty content gives 1000 * 160 = 160000 ms in 1000 ms steps, and empty content gives
     * 10000 ms. On finish, non-empty content swaps the countdown for the chronometer and requests
     * the push to all drivers 200 ms later, while empty content only hides the wait text.
     */
    private void downTime(final TextView textView, final int id, final String content) {
        syso("MapShowActivity downTime start");
        if (countDownTimer != null) countDownTimer = null;
        if (!StringUtils.isEmptyNull(content))
            countDownTimer = new TimeCountUtil3(MapShowActivity.this, 1000 * 160, 1000, textView);
        else countDownTimer = new TimeCountUtil3(MapShowActivity.this, 1000 * 10, 1000, textView);
        countDownTimer.setData(content, id);
        countDownTimer.setListener(new TimeCountUtil3.OnTimeFinishListener() {
            @Override
            public void result() {
                if (!StringUtils.isEmptyNull(content)) {
                    chronometer.setVisibility(View.VISIBLE);
                    tvDownTime.setVisibility(View.GONE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestAllDriver();
                        }
                    }, 200);
                } else {
                    mTvWait.setVisibility(View.GONE);
                }

            }
        });
        countDownTimer.start();
    }

    /**
     * Acts only while the label still reads the push-to-all prompt. requestAllDriver changes that
     * label on success, so later taps do nothing, and ORDER_GO_NO_FIRST never shows the prompt.
     */
    public void addAllDriver(View view) {
        if ("推送给附近所有司机".equals(mTvAllDriver.getText().toString())) {
            showMsgDialog("您确定要推送给附近所有司机？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestAllDriver();
                }
            });
        }
    }

    /**
     * Reached either from the user's confirmation or from the countdown finishing. Success shows
     * the wait text and starts the chronometer, and the loading indicator is dismissed on both
     * success and error.
     */
    private void requestAllDriver() {
        H.getInstance().requestSendAllDriver(TAG_SEND_ALL_DRIVER, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String s) {
                dismissloading();
                ToastUtils.shortToast(MapShowActivity.this, "已推送给所有司机");
                mTvWait.setVisibility(View.VISIBLE);
                mTvAllDriver.setText("已推送给附近所有司机");
                // After the countdown finishes, tvDownTime is already hidden and the cancel is
                // skipped. After a manual push it stops the countdown so that it cannot push a
                // second time.
                if (tvDownTime.getVisibility() == View.VISIBLE) {
                    tvDownTime.setVisibility(View.GONE);
                    countDownTimer.cancel();
                }
                chronometer.start();
            }

            @Override
            public void onError() {
                dismissloading();
            }
        });
    }

    /**
     * A result of "0" means no tip, so nothing is sent. Any other amount is shown with the yuan
     * unit and requested.
     */
    public void addCost(View view) {
        DialogsUtil.showAddTipDialog(this, new AddTipDialog.OnAddTipListener() {
            @Override
            public void result(String result) {
                if (!"0".equals(result)) {
                    ToastUtils.shortToast(MapShowActivity.this, result + "元");
                    requestAddTip(result);
                }
            }
        });
    }

    /**
     * 给司机加小费
     */
    private void requestAddTip(final String result) {
        H.getInstance().requestAddTip(TAG_ADD_TIP, this, order_sn, result, new XCallBack() {
            @Override
            public void onSuccess(String s) {
                // getString throws JSONException when "result" is missing, so the success toast
                // appears only when the field is present. Loading is dismissed either way.
                try {
                    JSONObject object = new JSONObject(s);
                    object.getString("result");
                    ToastUtils.shortToast(MapShowActivity.this, "添加小费成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissloading();
            }

            @Override
            public void onError() {
                dismissloading();
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        // Forwards onCreate to the MapView, passing any state saved by onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // Setup runs only when aMap is unset: zoom level 14, no zoom or locate buttons, and this
        // activity as the location source, so enabling the location layer leads to activate.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        }
        // The sensor helper is registered here and unregistered in onDestroy. It later receives
        // the location marker to rotate.
        mSensorHelper = new SensorEventHelper(this);
        mSensorHelper.registerSensorListener();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        //从司机接单那里进来
        if (GO_STATUS == FROM_DRIVER_ACCEPT) {
            if (mDriver != null && !StringUtils.isEmptyNull(mDriver.getLocation())) {
                System.out.println("MapShowActivity , From driver accept location = " + mDriver.getLocation());
                // The driver location is "longitude,latitude", so index 1 is latitude and index 0
                // is longitude. For example, "116.4,39.9" becomes LatLng(39.9, 116.4).
                String[] s = mDriver.getLocation().split(",");
                LatLng latLng = new LatLng(Double.parseDouble(s[1]), Double.parseDouble(s[0]));
                LocationUtil.addOneEmulateData(aMap, latLng);
            }
        }
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkersToMap() {
        //添加屏幕中心的marker
        addMarkerInScreenCenter();
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // The camera target is converted to a screen pixel, and setPositionByPixels pins the
        // marker to that pixel so it stays put while the map pans. Anchor (0.1, 0.9) places the
        // point 10% from the icon's left edge and 90% down from its top.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions().anchor(0.1f, 0.9f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // Draws this marker above the other overlays.
        screenMarker.setToTop();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Asks for confirmation first, and only the confirm button calls requestCancel.
     */
    public void titleRight(View view) {
        showMsgDialog(null, "正在为您匹配附近司机，您确定要取消订单么？", "确定取消", "继续订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCancel();
            }
        });
    }

    private void requestCancel() {
        H.getInstance().requestCancelOrder(TAG_CANCEL_ORDER, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String s) {
                // Goes home 500 ms after the toast. Unlike the other paths to HomeActivity, this
                // one sets no CLEAR_TOP flag.
                ToastUtils.shortToast(MapShowActivity.this, "取消成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(MapShowActivity.this, HomeActivity.class));
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * mLocMarker and mCircle are created on the first fix and moved on later fixes. mListener is
     * non-null only between activate and deactivate.
     */
    private Marker mLocMarker;
    private Circle mCircle;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Stays false until the first fix with error code 0.
     */
    private boolean mFirstFix = false;
    private SensorEventHelper mSensorHelper;

    /**
     * 添加marker
     *
     * @param latlng 定位位置
     */
    private void addMarker(LatLng latlng) {
        // Keeps at most one location marker.
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.tx);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // A centred anchor puts the middle of the avatar on the fix.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
    }

    /**
     * 添加circle
     *
     * @param latlng   自己位置
     * @param radius   定位所精度范围
     */
    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        // The radius is in metres and is fed from the fix's reported accuracy.
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    /**
     * 定位结果回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                syso("LocationActivity onLocationChanged loc = " + loc.getPoiName());
            }
            // Fixes are ignored while deactivated (mListener is null) or when the error code is
            // nonzero. The fix is not forwarded to mListener, so the position is shown only by the
            // circle and marker drawn here.
            if (mListener != null && loc != null) {
                if (loc != null
                        && loc.getErrorCode() == 0) {
                    LatLng location = new LatLng(loc.getLatitude(),
                            loc.getLongitude());
                    // The first fix creates the circle and marker and hands the marker to the
                    // sensor helper. Later fixes only move them.
                    if (!mFirstFix) {
                        mFirstFix = true;
                        addCircle(location, loc.getAccuracy());//添加定位精度圆
                        addMarker(location);//添加定位图标
                        mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                    } else {
                        mCircle.setCenter(location);
                        mCircle.setRadius(loc.getAccuracy());
                        mLocMarker.setPosition(location);
                    }
                    // Every fix recentres the camera at zoom 14, so manual panning lasts only
                    // until the next fix.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
                }
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the map's listener. A client is built and started only when none exists, using
        // LocationUtil's default option, so a repeated activate reuses the running client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(locationListener);
            mlocationClient.setLocationOption(LocationUtil.getDefaultOption());
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then clears it, so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView and JPush both need the pause forwarded.
        mMapView.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        mMapView.onResume();
        // Listeners are registered only while SystemUtil.isForeground2 reports this activity in
        // front. The notification is cleared before it is handed on, so it is replayed only once
        // even though onResume runs many times.
        if (SystemUtil.isForeground2(this, MapShowActivity.class.getName())) {
            orderListener();
            if (!StringUtils.isEmptyNull(mCancelNotication)) {
                String result = mCancelNotication;
                mCancelNotication = null;
                app.addCancelOrderListener(result);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In-flight requests are cancelled under the same tags they were sent with. "restOrder"
        // must stay in step with the literal used in resendOrder. The heading sensor and the
        // countdown to the push to all drivers stop with the screen.
        mMapView.onDestroy();
        mSensorHelper.unRegisterSensorListener();
        if (countDownTimer != null) countDownTimer.cancel();
        CallServer.getRequestInstance().cancelBySign(TAG_CANCEL_ORDER);
        CallServer.getRequestInstance().cancelBySign(TAG_ADD_TIP);
        CallServer.getRequestInstance().cancelBySign(TAG_SEND_ALL_DRIVER);
        CallServer.getRequestInstance().cancelBySign("restOrder");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state so that mMapView.onCreate can restore it when the activity is
        // recreated.
        mMapView.onSaveInstanceState(outState);
    }

}
