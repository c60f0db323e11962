/*
 * Runs the main booking screen: a sliding left menu shows the user's balance, phone and avatar and
 * opens account screens, while the front view collects a start address, a destination, extra
 * stops, a vehicle type, extra needs and a note for one order. Each choice is written into the
 * application's shared order object (app.mSendOrder), and most choices then call requestFeeDetail,
 * which asks the server for distance and price and sets mIsSearchFeeDetail only once a reply has
 * been parsed. The two booking buttons go through isCanRequest and open the confirm screen only
 * while that flag is true. Address and city pickers answer through onActivityResult, which picks a
 * branch by result code and then checks the matching request code. Extra stops live both as rows
 * in mLlAddAddressView and as entries in the application's location map keyed by address, so rows
 * and map entries are added and removed together.
 */
package com.dalrilia.song.activities;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.activities.orders.ConfirmOrderActivity;
import com.dalrilia.song.activities.orders.ConfirmPayActivity;
import com.dalrilia.song.activities.orders.OrdersActivity;
import com.dalrilia.song.activities.person.MessageActivity;
import com.dalrilia.song.activities.person.MyCouponActivity;
import com.dalrilia.song.activities.person.MyDriverActivity;
import com.dalrilia.song.activities.person.MyMoneyActivity;
import com.dalrilia.song.activities.setting.PersonEditActivity;
import com.dalrilia.song.activities.setting.SettingActivity;
import com.dalrilia.song.activityUtil.HomeUtil;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.Url;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.FeeDetail;
import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.beans.PathBean;
import com.dalrilia.song.beans.SendOrder;
import com.dalrilia.song.callBacks.FinishOrderListener;
import com.dalrilia.song.callBacks.NewMessageLitener;
import com.dalrilia.song.dialogs.BeiZhuDialog;
import com.dalrilia.song.dialogs.NeedDialog;
import com.dalrilia.song.resp.FeeDetailResp;
import com.dalrilia.song.resp.UserResp;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.DateUtil;
import com.dalrilia.song.tools.DefaultUtils;
import com.dalrilia.song.tools.DialogsUtil;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.LocationUtil;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.SystemUtil;
import com.dalrilia.song.tools.ThemeUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.siderbarUtil.SortModel;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the sliding-menu activity so one screen holds both the menu, set as the behind view, and
 * the booking form; it is also its own click listener for the city label and the fee-detail link
 * wired in initView.
 */
public class HomeActivity extends SlidingActivity implements View.OnClickListener {

    private static final String TAG = "HomeActivity";

    /*组件引用 开始*/
    private SlidingMenu mSliding;
    private RadioGroup mGroup;

    private TextView mTvNote;//备注

    private TextView mEdit, mTvEndAddress, mTvEndAddressName, mTvStartAddress, mTvStartAddressName, mTvCoupon;
    private TextView tvDingWei;//定位
    private LinearLayout mLlStartAddress;

    private TextView mTvXuQiu, mTvKM, mTvMoney;
    private TextView mPhone, mMoney;//手机号 余额
    private CircularImageView mUserImg;//用户头像
    private ImageView mMessageDian;
    private ScrollView mScrollView;
    /*组件引用 结束*/
    private int CAR_TYPE = 1;  //1小面包车. 2中面包车. 3小货车. 4中货车
    /**
     * Order details are written to app.mSendOrder rather than sent as intent extras;
     * ConfirmOrderActivity is started with no extras, so the confirm step works from this shared
     * object.
     */
    private CustomApplication app = CustomApplication.getInstance();

    /**
     * Starts true and is cleared when a city comes back from the city list in onActivityResult.
     */
    private boolean isLocation = true;//判断是否手动选择城市 是否切换定位

    private ImageView mIvDingWei;

    /**
     * Intent extra key for a saved route (a Parcelable PathBean) that addPath reads when a new
     * intent arrives.
     */
    public static final String EXTRA_HOME = "EXTRA_HOME";


    /**
     * 固定网络请求 TAG
     */
    private static final String TAG_USER_INFO = "TAG_USER_INFO";  // 服务器数据请求TAG
    /**
     * Requests are tagged so CallServer can cancel them by sign: the fee request and the
     * driver-check request in onDestroy, the user-info request when the menu closes.
     */
    private static final String TAG_FEE_DETAIL = "TAG_FEE_DETAIL"; // 费用请求TAG
    private static final String TAG_IS_CAN_CHECK_MY_DRIVER = "TAG_IS_CAN_CHECK_MY_DRIVER"; // 是否可以查看司机位置请求TAG

    /**
     * 下单需 数据
     */
    private FeeDetail mFeeDetail;  // 实时费用 详情
    private boolean mIsFirstMyDriver;

    /**
     * True only after the latest fee reply has been applied; cleared when a fee request starts or
     * fails. Booking and the cost-detail screen both wait on it.
     */
    private boolean mIsSearchFeeDetail;

    /**
     * Holds two fixed children followed by one inflated row per added stop, which is why stop row
     * n is child n + 2 throughout this class; addAddress only adds a row while there are fewer
     * than six children.
     */
    private LinearLayout mLlAddAddressView;

    /**
     * Compared with the result code in onActivityResult; it has the same value as
     * XUQIU_REQUEST_CODE, so that branch needs both codes to be 0x08.
     */
    private static final int XUQIU = 0x08;

    /**
     * Activity Result 编码
     */

    private static final int XUQIU_REQUEST_CODE = 0x08; // 需求

    /**
     * Set just before a stop picker is launched, to that row's place among the added rows (0 for
     * the first), and used as the request code; being static, it only holds the most recent
     * launch.
     */
    private static int LOCATION_ADD_ADDRESS_REQUEST_CODE = 0;

    /**
     * Carries the same row place as the request code and is compared with the result code, so a
     * stop reply is accepted only when both equal the row place.
     */
    private static int TAG_LOCATION_ADD_ADDRESS = 0;


    /**
     * Last start or destination location accepted from a picker.
     */
    private LocationBean mLocationBean;

    /**
     * Saved route taken from the EXTRA_HOME extra by addPath.
     */
    private PathBean mPathBean;

    private ImageView mIvAddAddress;

    /**
     * Request codes for the city, destination and start pickers share their values with the TAG_
     * result codes below; each branch in onActivityResult checks that both match.
     */
    private static final int LOCATION_CITY_REQUEST_CODE = 0x06; //切换城市

    private static final int LOCATION_END_ADDRESS_REQUEST_CODE = 0x07; // 输入/定位 目的地地址

    private static final int LOCATION_START_ADDRESS_REQUEST_CODE = 0x09;//

    /**
     * Result codes expected back from the pickers; the picker is also told which one to use
     * through an extra at launch.
     */
    private static final int TAG_LOCATION_CITY = 0x06; //切换城市

    private static final int TAG_LOCATION_END_ADDRESS = 0x07; // 输入/定位 目的地地址

    private static final int TAG_LOCATION_START_ADDRESS = 0x09;


    /**
     * getRequestData sets this to "0" before every fee request, so the initial "1" only lasts
     * until the first request.
     */
    private String is_security = "1";//是否需要保证金

    /**
     * Both booking paths set this to "0" and copy it into the order before opening the confirm
     * screen.
     */
    private String md_first = "1";

    /**
     * Show the load, cargo dimensions and volume of the vehicle on the selected pager page; filled
     * in onPageSelected.
     */
    private TextView t1, t2, t3;

    private void print(String str) {
        System.out.println(str);
    }

    /**
     * Registers a callback on the application that shows the unread dot in the menu when a message
     * arrives; message(View) hides it again. Called from onCreate and again on every resume.
     */
    private void newMsgListener() {
        CustomApplication.getInstance().setNewMessageLitener(new NewMessageLitener() {
            @Override
            public void message(String str) {
                mMessageDian.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * setIntent has to come before addPath, because addPath reads the saved route through
     * getIntent(); without it the route in the new intent would be ignored and the old intent's
     * route applied again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        addPath();
    }

    /**
     * Both the front layout and the menu layout must be set before initSliding and initView look
     * up their views.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setBehindContentView(R.layout.layout_sliding_left_menu);

        ThemeUtil.setColor(this, getResources().getColor(R.color.main));

        // Clears the notifications posted through JPush for this app whenever the home screen is
        // created.
        JPushInterface.clearAllNotifications(this);
        if (isLocation) {
        }

        // initSliding runs first because it finds mPhone; initView ends in isLocationSuccess,
        // which can reach requestFeeDetail and then getRequestData, and that reads mPhone's text.
        initSliding();
        initView();
        orderListener();
        newMsgListener();

    }

    /**
     * Registers on the application a listener that receives a finished order as a JSON string;
     * re-registered on every resume.
     */
    private void orderListener() {
        app.setFinishOrderListener(new FinishOrderListener() {
            @Override
            public void finishOrder(String result) {
                // A result carrying an order number opens the payment screen. An empty or
                // missing order number, or unparsable JSON, shows a toast.
                if (!StringUtils.isEmptyNull(result)) {
                    try {
                        String orderNum = new JSONObject(result).getString("order_sn");
                        if (!StringUtils.isEmptyNull(orderNum)) {
                            Intent intent = new Intent(HomeActivity.this, ConfirmPayActivity.class);
                            intent.putExtra("EXTRA_CONFIRM_PAY", orderNum);
                            startActivity(intent);
                        } else {
                            ToastUtils.shortToast(HomeActivity.this, "订单异常，请联系客服");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.shortToast(HomeActivity.this, "订单异常，请联系客服");
                    }
                }
            }
        });
    }

    /******************************Home 首页******************************************/
    /**
     * 初始化界面
     */
    private void initView() {
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        tabLayout = (TabLayout) findViewById(R.id.view_home_tab);
        pager = (ViewPager) findViewById(R.id.view_home_pager);
        // With four pages and a limit of five, every car page stays attached to the pager once it
        // has been created.
        pager.setOffscreenPageLimit(5);

        // The page listener is attached before the adapter and tabs, so selections made later
        // through swipes, tabs or the arrow buttons all reach onPageSelected.
        pager.setOnPageChangeListener(listener);
        pager.setAdapter(adapter);
        // Builds one tab per page, titled from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(pager);
        pager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_home_money_detail).setOnClickListener(this);

        mTvNote = (TextView) findViewById(R.id.tv_home_beizhu);//备注

        mTvEndAddress = (TextView) findViewById(R.id.tv_home_end_address);
        mTvEndAddressName = (TextView) findViewById(R.id.tv_home_end_address_name);

        mTvStartAddress = (TextView) findViewById(R.id.tv_home_start_address_address);
        mTvStartAddressName = (TextView) findViewById(R.id.tv_home_start_address_name);

        mTvCoupon = (TextView) findViewById(R.id.tv_home_youhui);

        tvDingWei = (TextView) findViewById(R.id.tv_home_address);
        tvDingWei.setOnClickListener(this);

        mTvXuQiu = (TextView) findViewById(R.id.tv_home_xuqiu);

        mLlAddAddressView = (LinearLayout) findViewById(R.id.ll_home_add_address);

        mTvMoney = (TextView) findViewById(R.id.tv_home_money);
        mTvKM = (TextView) findViewById(R.id.tv_home_km);
        // Must run after the views above are found, because isLocationSuccess writes to them.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        isLocationSuccess();
    }

    /**
     * When the shared Data fields already hold a city, shows it and the start address, copies both
     * into the order, and passes a LocationBean built from Data to onActivityResult as if the
     * start picker had returned it, so the start branch there runs, including its fee request.
     * With no city it starts a location fix instead.
     */
    private void isLocationSuccess() {
        if (!StringUtils.isEmptyNull(Data.city)) {
            tvDingWei.setText(Data.city);
            // Joining nullable strings produces the text "null" for missing parts, which replace
            // strips: district "A", street null and number "5" give "Anull5", shown as "A5".
            mTvStartAddress.setText((Data.district + Data.street + Data.streetNum).replace("null", ""));

            if (!StringUtils.isEmptyNull(Data.poiName)) {
                mTvStartAddressName.setVisibility(View.VISIBLE);
                mTvStartAddressName.setText(Data.poiName);
            } else {
                mTvStartAddressName.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmptyNull(mTvStartAddress.getText().toString())) {
                app.mSendOrder.setFrom_address(mTvStartAddress.getText().toString());
            }
            if (!StringUtils.isEmptyNull(Data.myLatLng)) {
                app.mSendOrder.setFrom_position(Data.myLatLng);
            }

            LocationBean locationBean = new LocationBean();
            locationBean.setProvince(Data.province);
            locationBean.setCity(Data.city);
            locationBean.setDistrict(Data.district);
            locationBean.setCityCode(Data.cityCode);
            locationBean.setAddress(Data.address);
            locationBean.setStreet(Data.street);
            locationBean.setStreetNum(Data.streetNum);
            locationBean.setLatLonPoint(Data.myLatLng);
            locationBean.setPoiName(Data.poiName);
            Intent intent = new Intent();
            intent.putExtra("location", locationBean);
            // Using the same value as request and result code matches the start-address branch,
            // which needs both to be 0x09; super.onActivityResult and UMShareAPI receive the call
            // too.
            onActivityResult(TAG_LOCATION_START_ADDRESS, TAG_LOCATION_START_ADDRESS, intent);
        } else {
            // Starts locating; the start fields are filled below only if Data holds a city and
            // address parts at the moment of the check.
            LocationUtil.startLocation(this);
            if (!StringUtils.isEmptyNull(Data.city) && !StringUtils.isEmptyNull(Data.district + Data.street + Data.streetNum)) {
                tvDingWei.setText(Data.city);

                mTvStartAddress.setText((Data.district + Data.street + Data.streetNum).replace("null", ""));
                if (!StringUtils.isEmptyNull(Data.poiName)) {
                    mTvStartAddressName.setVisibility(View.VISIBLE);
                    mTvStartAddressName.setText(Data.poiName);
                } else {
                    mTvStartAddressName.setVisibility(View.GONE);
                }
                app.mSendOrder.setFrom_address(mTvStartAddress.getText().toString());
                app.mSendOrder.setFrom_position(Data.myLatLng);
            }

        }

    }


    /******************************slidingmenu从这里左侧边栏点开始******************************************/



    /**
     * 侧边栏
     */


    private void initSliding() {
        // Keeps the menu in mSliding for back() and onPause; DefaultUtils applies its shared menu
        // settings.
        mSliding = getSlidingMenu();
        DefaultUtils.setSlidingMenu(mSliding);

        initSlidingView();

        // Each time the menu finishes opening, the user info is fetched again so the balance and
        // phone shown are current.
        getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                requestUser();
            }
        });
        // As the menu starts opening, its scroll view is scrolled back to the top and given focus.
        getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                mScrollView.setFocusable(true);
                mScrollView.smoothScrollTo(0, 0);
                mScrollView.setFocusableInTouchMode(true);
                mScrollView.requestFocus();
            }
        });
        getSlidingMenu().setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                ThemeUtil.setColor(HomeActivity.this, getResources().getColor(R.color.main));
            }
        });
        // When the menu has closed, the user-info request is cancelled by its tag and the status
        // bar colour is set to the main colour again.
        getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                ThemeUtil.setColor(HomeActivity.this, getResources().getColor(R.color.main));
                CallServer.getRequestInstance().cancelBySign(TAG_USER_INFO);
            }
        });
    }

    /**
     * 初始化侧边栏的布局
     */
    private void initSlidingView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView_sliding_menu);
        mMessageDian = (ImageView) findViewById(R.id.iv_my_center_message_dian);
        mUserImg = (CircularImageView) findViewById(R.id.iv_my_center_img);//用户头像
        mPhone = (TextView) findViewById(R.id.tv_my_center_my_phone);
        mMoney = (TextView) findViewById(R.id.tv_my_center_my_money);
        requestUser();
    }

    /**
     * 请求服务器 获取数据
     */
    private void requestUser() {
        // The parsed user is saved to preferences as JSON under Data.PRE_USER, then shown in the
        // menu. mPhone's text later becomes the order's phone in getRequestData, so the phone sent
        // depends on this request having succeeded.
        H.getInstance().requestUserInfo(TAG_USER_INFO, this, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                UserResp resp = GsonUtil.gson().fromJson(result, UserResp.class);
                PreferenceUtil.setString(HomeActivity.this, Data.PRE_USER, GsonUtil.gson().toJson(resp.getResult()));
                mMoney.setText("￥" + resp.getResult().getUser_money());
                mPhone.setText(resp.getResult().getMobile());

                // Backslashes are stripped from the avatar address, so "a\/b.png" becomes
                // "a/b.png", and the image is loaded only when something remains.
                String head = resp.getResult().getHead_pic().replace("\\", "");

                if (!StringUtils.isEmptyNull(head)) {
                    ImageLoader.getInstance().displayImage(head, mUserImg, CustomApplication.options, null);
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Public with a single View parameter, the signature Android needs for a handler named in a
     * layout's onClick attribute; the menu handlers below share it.
     */
    public void myDriver(View v) {
        startActivity(new Intent(this, MyDriverActivity.class));
    }//我的亲友

    public void myShare(View v) {
        ToastUtils.shortToast(this, "即将开通");
    }//分享

    public void myOrderCenter(View v) {
        startActivity(new Intent(this, OrdersActivity.class));
    } //订单中心

    public void myCoupon(View v) {
        startActivity(new Intent(this, MyCouponActivity.class));
    } //优惠券

    public void myYouHui(View v) {
        // WebActivity receives the page address and title through the WEB_URL and WEB_TITLE
        // extras.
        Intent intent = new Intent(this, WebActivity.class);
        String url = Url.promotion;
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", "优惠活动");
        startActivity(intent);
    } //优惠活动

    public void myShouZe(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        String url = Url.userRules;
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", "客户守则");
        startActivity(intent);
    } //客户守则

    public void mySetting(View v) {
        startActivity(new Intent(this, SettingActivity.class));
    }//设置

    public void editPerson(View v) {
        //个人信息修改
        startActivity(new Intent(this, PersonEditActivity.class));
    }

    /**
     * Hides the unread dot that the message listener shows, then opens the message list.
     */
    public void message(View v) {
        mMessageDian.setVisibility(View.INVISIBLE);
        startActivity(new Intent(this, MessageActivity.class));
    }

    public void myService(View v) {
        // 客户服务
        SystemUtil.callPhone(this, "10000000000");

    }

    public void charge(View view) {
        //充值
        startActivity(new Intent(this, ChargeActivity.class));
    }

    public void detail(View view) {
        //消费明细
        startActivity(new Intent(this, TransactionDetailActivity.class));
    }

    public void myMoney(View view) {
        //我的余额
        startActivity(new Intent(this, MyMoneyActivity.class));
    }


    /**
     * 侧边栏结束
     */

    /******************************中间开始******************************************/

    /**
     * 进入个人中心
     */
    public void back(View view) {
        // Opens the left menu; closing it again triggers onClosed, which cancels any user-info
        // request still running.
        mSliding.showMenu();
    }


    /**
     * 客服
     */
    public void rightTitle(View view) {
        // Opens a chat link with ACTION_VIEW; when no installed app handles the scheme,
        // startActivity throws ActivityNotFoundException and a toast asks the user to install the
        // app.
        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=10000&version=1";
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.shortToast(this, "请先安装QQ");
        }
    }

    /**
     * 添加地址
     */
    public void addAddress(View view) {
        // Counts the two fixed children as well as the added rows, so a row is added only while
        // the container has at most five children.
        if (mLlAddAddressView != null && mLlAddAddressView.getChildCount() < 6) {

            addAddressView();

        } else {
            ToastUtils.shortToast(this, "最多添加5个目的地址");
        }
    }

    /**
     * Shared by every picker launch; each handler builds a new intent in it before starting the
     * picker.
     */
    Intent intent;


    //输入目的地址
    public void endAddress(View v) {
        // The extra tells LocationActivity which field it is picking for; onActivityResult accepts
        // the answer only when the result code is also 0x07.
        intent = new Intent(this, LocationActivity.class);
        intent.putExtra("LocationActivity", LOCATION_END_ADDRESS_REQUEST_CODE);
        startActivityForResult(intent, LOCATION_END_ADDRESS_REQUEST_CODE);
    }

    public void startAddress(View v) {
        intent = new Intent(this, LocationActivity.class);
        intent.putExtra("LocationActivity", LOCATION_START_ADDRESS_REQUEST_CODE);
        startActivityForResult(intent, LOCATION_START_ADDRESS_REQUEST_CODE);
    }

    /**
     * 批量添加控件
     */
    private int viewCount;

    /**
     * Inflates one stop row, wires its tap to open the picker for that row and its cancel icon to
     * remove it, then appends it. The tag holds viewCount, but the tap handler works out the row's
     * place from its child index at tap time, which stays right after earlier rows are removed.
     */
    private void addAddressView() {
        // Inflating with a null root means the row's own layout parameters are not applied until
        // addView gives it default ones.
        final View mView = LayoutInflater.from(this).inflate(R.layout.layout_add_address, null);
        LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.ll_add_end_address);
        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_home_cancel_add_address);
        mView.setTag(viewCount);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // The row's place among the added rows goes into both statics so the reply
                    // can be matched to this row. The statics are shared, so only the last row
                    // tapped is tracked.
                    TAG_LOCATION_ADD_ADDRESS = mLlAddAddressView.indexOfChild(mView) - 2;
                    LOCATION_ADD_ADDRESS_REQUEST_CODE = mLlAddAddressView.indexOfChild(mView) - 2;
                    intent = new Intent(HomeActivity.this, LocationActivity.class);
                    intent.putExtra("LocationActivity", TAG_LOCATION_ADD_ADDRESS);
                    startActivityForResult(intent, LOCATION_ADD_ADDRESS_REQUEST_CODE);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteView(mView);
            }
        });
        // The row is added after both listeners are set, so its first tap already knows its place.
        mLlAddAddressView.addView(mView);
        viewCount++;
    }


    /**
     * The row's key tag is the stop's address stored when its place was picked, or the saved
     * passing address set in addPath; a row never picked has no tag, and String.valueOf then gives
     * "null", which is passed as the key. The map entry goes with the row, and a fresh fee request
     * follows so the price no longer counts the stop.
     */
    private void deleteView(View v) {
        if (v != null) {
            String s = String.valueOf(v.getTag(R.id.tag_add_address));
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.removeView(v);
            System.out.println("已删除----------------------s = " + s);
            app.removeMapLocationKey(s);
            requestFeeDetail();
            System.out.println("已删除----------------------map = " + app.mapLocation.toString());
            // Keeps the counter at zero or above.
            if (viewCount > 0) {
                viewCount--;
            }

        }
    }

    /**
     * 地图位置
     */
    //点击定位（定位）
    public void dituweizhi(View v) {
        // Shows the street and number from Data straight away, then isLocationSuccess repeats the
        // full update of the start fields and the order from the same Data values.
        ToastUtils.shortToast(this, "正在定位");

        LocationUtil.startLocation(this);
        mTvStartAddress.setText(Data.street + Data.streetNum);
        if (!StringUtils.isEmptyNull(Data.poiName)) {
            mTvStartAddressName.setText(Data.poiName);
            mTvStartAddressName.setVisibility(View.VISIBLE);
        } else {
            mTvStartAddressName.setVisibility(View.GONE);
        }
        tvDingWei.setText(Data.city);
        isLocationSuccess();
    }

    /**
     * 底部布局
     */
    /**
     * 需求
     */
    public void xuqiu(View v) {
        showNeedDialog();


    }

    /**
     * The dialog returns the chosen needs as one string ending in a separator; the last character
     * is dropped and '|' becomes ',' for the order, so "A|B|" is shown as "A|B" and sent as "A,B".
     */
    private void showNeedDialog() {
        DialogsUtil.showNeedDialog(this, new NeedDialog.OnNeedResultListener() {
            @Override
            public void result(String str) {
                // An empty answer clears the needs in the order and on screen without a new fee
                // request.
                if (str.length() > 0) {
                    String substring = str.substring(0, str.length() - 1);

                    mTvXuQiu.setText(substring);
                    app.mSendOrder.setOther_need(substring.replace("|", ","));
                    requestFeeDetail();
                } else {
                    app.mSendOrder.setOther_need("");
                    mTvXuQiu.setText("");
                }
            }

            @Override
            public void result2(String str) {
                // A second answer sets the goods value in the order only when it is non-empty; an
                // empty one leaves the earlier value.
                if (!StringUtils.isEmptyNull(str)) {
                    app.mSendOrder.setGoods_money(str);
                }
            }
        });
    }


    /**
     * 请求费用
     */
    private void getRequestData() {
        // Fills the order fields that the fee request and booking need: no deposit, the current
        // car type and the phone shown in the menu, then hands the stop container to
        // HomeUtil.splicePassingLocation before the request reads the passing position from the
        // order.
        is_security = "0";
        app.mSendOrder.setIs_security(is_security);        // 无保证金 需要准确地址 和车型
        app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
        app.mSendOrder.setTel(mPhone.getText().toString());
        HomeUtil.splicePassingLocation(mLlAddAddressView);
    }

    /**
     * 请求实时费用
     */
    private void requestFeeDetail() {
        // Does nothing until the order has a destination address. Clears the ready flag first so a
        // booking tap during the request is refused, shows placeholder text, and sends car type,
        // start, end, stops, deposit flag and needs under TAG_FEE_DETAIL.
        if (!StringUtils.isEmptyNull(app.mSendOrder.getTo_address())) {

            mIsSearchFeeDetail = false;

            getRequestData();

            mTvKM.setText("计算中...");
            mTvMoney.setText("计算中...");
            mTvCoupon.setText("计算中...");

            H.getInstance().requestCostDetail(TAG_FEE_DETAIL, HomeActivity.this, String.valueOf(CAR_TYPE),
                    app.mSendOrder.getFrom_position(), app.mSendOrder.getTo_position(),
                    app.mSendOrder.getPassing_position(), app.mSendOrder.getIs_security(),
                    app.mSendOrder.getOther_need(), new XCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            print("HomeActivity FeeDetail result = " + result);
                            // The reply fills the distance, price and coupon text and is copied
                            // into the order; the ready flag is set only after all of that.
                            FeeDetailResp resp = GsonUtil.gson().fromJson(result, FeeDetailResp.class);
                            mFeeDetail = resp.getResult();
                            print("HomeActivity FeeDetail feeDetail = " + mFeeDetail.toString());

                            mTvKM.setText(mFeeDetail.getDistance() + "公里");
                            // Reveals the view that holds the price once a price is known.
                            findViewById(R.id.skjhdfisjnks).setVisibility(View.VISIBLE);
                            mTvMoney.setText("￥" + mFeeDetail.getFee_amount());
                            // A coupon name shows as the discount text; without one the coupon
                            // label is hidden.
                            if (!StringUtils.isEmptyNull(mFeeDetail.getCoupon_name())) {
                                mTvCoupon.setText("已优惠" + mFeeDetail.getCoupon_name());
                                mTvCoupon.setVisibility(View.VISIBLE);
                            } else {
                                mTvCoupon.setVisibility(View.INVISIBLE);
                                mTvCoupon.setText("无优惠");
                            }

                            app.mSendOrder.setFee_ammount(mFeeDetail.getFee_amount());
                            app.mSendOrder.setDistance(mFeeDetail.getDistance());
                            app.mSendOrder.setCoupon_money(mFeeDetail.getCoupon_money());
                            mIsSearchFeeDetail = true;

                        }

                        @Override
                        public void onError() {
                            // On failure the placeholders stay and the flag stays false, so
                            // booking keeps asking for a new request.
                            mTvKM.setText("计算中...");
                            mTvMoney.setText("计算中...");
                            mTvCoupon.setText("计算中...");
                            mIsSearchFeeDetail = false;
                        }
                    });
        }
    }

    /**
     * 立即用车 预约用车 限制
     */
    private boolean isCanRequest() {
        // Returns true only when start and end positions exist and the last fee request has
        // succeeded. With no order it creates an empty one and returns false. When the fee is not
        // ready it starts a new request and returns false, so the user taps again once the price
        // appears.
        boolean b = false;
        if (app.mSendOrder == null) {
            app.setmSendOrder(new SendOrder());
        } else {
            if (StringUtils.isEmptyNull(app.mSendOrder.getFrom_position())) {
                ToastUtils.shortToast(this, "请输入起点地址");
                return b;
            }
            if (StringUtils.isEmptyNull(app.mSendOrder.getTo_position())) {
                ToastUtils.shortToast(this, "请输入终点地址");
                return b;
            }
            if (!mIsSearchFeeDetail) {
                ToastUtils.shortToast(this, "正在计算费用，请稍后");
                requestFeeDetail();
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * 立即用车
     */
    public void InstantCar(View v) {
        // Start time "0" is what this immediate path writes; BookingCar writes the picked time
        // instead.
        if (isCanRequest()) {
            md_first = "0";
            app.mSendOrder.setMd_first(md_first);
            app.mSendOrder.setStart_time("0");
            startActivity(new Intent(this, ConfirmOrderActivity.class));
        }

    }


    /**
     * 左边切换
     */
    public void left(View view) {
        // Stops at the first page; the new page reaches onPageSelected, which changes the car
        // type.
        int index = pager.getCurrentItem();
        if (index != 0) {
            pager.setCurrentItem(--index);
        }
    }

    /**
     * 右边切换
     */
    public void right(View view) {
        int index = pager.getCurrentItem();
        // Index 3 is the last of the four car pages, so the button does nothing there.
        if (index != 3) {
            pager.setCurrentItem(++index);
        }
    }

    /**
     * 预约用车
     */
    public void BookingCar(View v) {
        if (isCanRequest()) {
            // 时间选择器
            DateUtil.onLinkagePicker(HomeActivity.this, new DateUtil.OnTimeListener() {
                @Override
                public void result(String year, String month, String day, String time) {
                    System.out.println("time = " + time);
                    md_first = "0";
                    app.mSendOrder.setMd_first(md_first);
                    System.out.println("md_first = " + md_first);
                    app.mSendOrder.setStart_time(time);
                    startActivity(new Intent(HomeActivity.this, ConfirmOrderActivity.class));
                }
            });
        }
    }

    /**
     * 备注
     */
    public void beizhu(View v) {
        // A non-empty note goes into the order and the label; an empty one clears the order's note
        // and leaves the label's text as it was.
        DialogsUtil.showBeiZhuDialog(this, new BeiZhuDialog.BeiZhuListener() {
            @Override
            public void result(String str) {
                if (!StringUtils.isEmptyNull(str)) {
                    app.mSendOrder.setNote(str);
                    mTvNote.setText(str);
                } else {
                    app.mSendOrder.setNote("");
                }
            }
        });
    }

    /**
     * 保障
     */
    public void baozhang(View view) {
        DialogsUtil.showBaoZhangDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the city list; a chosen city comes back to the TAG_LOCATION_CITY branch of
            // onActivityResult.
            case R.id.tv_home_address:
                //  切换城市
                intent = new Intent(this, OpenCityActivity.class);
                intent.putExtra("OPEN_CITY", TAG_LOCATION_CITY);
                startActivityForResult(intent, LOCATION_CITY_REQUEST_CODE);
                break;
            case R.id.tv_home_money_detail:
                // 款项详情
                if (mIsSearchFeeDetail) {
                    intent = new Intent(this, CostDetailActivity.class);
                    if (mFeeDetail != null) {
                        intent.putExtra("data", mFeeDetail);
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast(this, "正在计算费用，请稍后");
                    requestFeeDetail();
                }
                break;
        }
    }

    //根据viewpager选择

    public void onCheckedChanged(int CheckedId) {
        // Maps pager position 0 to 3 onto car type 1 to 4, so position 2 gives type 3, stores it
        // in the order and refreshes the fee; any other position changes nothing.
        switch (CheckedId) {
            case 0:
                CAR_TYPE = 1;
                mIsFirstMyDriver = false;
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
            case 1:
                CAR_TYPE = 2;
                mIsFirstMyDriver = false;
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
            case 2:
                CAR_TYPE = 3;
                mIsFirstMyDriver = false;
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
            case 3:
                CAR_TYPE = 4;
                mIsFirstMyDriver = false;
                app.mSendOrder.setCar_type(String.valueOf(CAR_TYPE));
                requestFeeDetail();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result also goes to the Umeng share API, which handles results of its own share
        // screens.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A result with no data is ignored; otherwise the branch is chosen by result code and then
        // checked against the matching request code.
        if (data != null) {

            /**
             * 需求
             */
            if (resultCode == XUQIU) {
                // Clears the shown needs, then drops the last character of RESULT and turns '|'
                // into ',' for the order, as showNeedDialog does; a missing RESULT clears the
                // needs without a fee request.
                if (requestCode == XUQIU_REQUEST_CODE) {

                    if (!StringUtils.isEmptyNull(mTvXuQiu.getText().toString())) {
                        mTvXuQiu.setText("");
                    }
                    String result = data.getStringExtra("RESULT");

                    if (result == null) {
                        app.mSendOrder.setOther_need("");

                    } else {
                        result = result.substring(0, result.length() - 1);
                        mTvXuQiu.setText(result);
                        app.mSendOrder.setOther_need(result.replace("|", ","));
                        requestFeeDetail();
                    }
                }
            }

            /**
             * 二级城市列表切换城市
             */
            else if (resultCode == TAG_LOCATION_CITY) {
                if (requestCode == LOCATION_CITY_REQUEST_CODE) {
                    // A city picked from the list sets the city label and Data.adcode; the start
                    // address and the order's positions are left unchanged.
                    SortModel sortModel = (SortModel) data.getSerializableExtra("result");
                    tvDingWei.setText(sortModel.getName() + "  ");
                    Data.adcode = sortModel.getAdcode();
                    isLocation = false;
                }
            }

            /**
             * 地图页 返回 终点
             */
            else if (resultCode == TAG_LOCATION_END_ADDRESS) {
                // 结束
                if (requestCode == LOCATION_END_ADDRESS_REQUEST_CODE) {
                    // A destination without coordinates is ignored. The label shows the street, or
                    // the district when the street is empty, and the order's address is the POI
                    // name followed by that label with "null" text removed: name "Park" and street
                    // "Main St" give "ParkMain St".
                    LocationBean locationBean = (LocationBean) data.getSerializableExtra("location");

                    if (!(locationBean == null || StringUtils.isEmptyNull(locationBean.getLatLonPoint()))) {

                        mLocationBean = locationBean;
                        if (!StringUtils.isEmptyNull(locationBean.getStreet())) {
                            mTvEndAddress.setText(locationBean.getStreet());
                        } else {
                            mTvEndAddress.setText(locationBean.getDistrict());
                        }
                        if (!StringUtils.isEmptyNull(locationBean.getPoiName())) {
                            mTvEndAddressName.setVisibility(View.VISIBLE);
                            mTvEndAddressName.setText(locationBean.getPoiName());
                        } else {
                            mTvEndAddressName.setVisibility(View.GONE);
                            mTvEndAddressName.setText("");
                        }

                        app.mSendOrder.setTo_address(mTvEndAddressName.getText().toString().replace("null", "") + mTvEndAddress.getText().toString());
                        app.mSendOrder.setTo_position(locationBean.getLatLonPoint());
                        requestFeeDetail();
                    }
                }


            }
            /**
             * 地图 添加点
             */
            else if (resultCode == TAG_LOCATION_ADD_ADDRESS) {

                if (requestCode == LOCATION_ADD_ADDRESS_REQUEST_CODE) {
                    // A stop from the picker fills the row whose place was saved when that row was
                    // tapped.
                    LocationBean locationBean = (LocationBean) data.getSerializableExtra("location");
                    assert mLlAddAddressView != null;
                    if (mLlAddAddressView == null || locationBean == null) {
                        return;
                    }
                    // The container holds two fixed children before the added rows, so added
                    // row n is child n + 2. For example, the first added row is child 2.
                    final LinearLayout linearLayout = (LinearLayout) mLlAddAddressView.getChildAt(TAG_LOCATION_ADD_ADDRESS + 2);
                    // Inside a stop row, child 2 is the address block, whose child 0 is the name
                    // and child 1 the address; these lookups depend on layout_add_address keeping
                    // that structure.
                    LinearLayout llEndAddress = (LinearLayout) linearLayout.getChildAt(2);
                    TextView endAddress = (TextView) llEndAddress.getChildAt(1);
                    TextView endAddressName = (TextView) llEndAddress.getChildAt(0);
                    if (!StringUtils.isEmptyNull(locationBean.getPoiName())) {
                        endAddressName.setText(locationBean.getPoiName());
                        endAddressName.setVisibility(View.VISIBLE);
                    } else {
                        endAddressName.setVisibility(View.GONE);
                    }
                    // The row's earlier stop goes when its place is replaced.
                    app.removeMapLocationKey(String.valueOf(linearLayout.getTag(R.id.tag_add_address)));
                    // The new address becomes the row's key, so a later replace or delete removes
                    // the matching map entry.
                    linearLayout.setTag(R.id.tag_add_address, locationBean.getAddress());
                    if (!StringUtils.isEmptyNull(locationBean.getStreet())) {
                        endAddress.setText(locationBean.getStreet());
                    } else {
                        endAddress.setText(locationBean.getDistrict());
                    }
                    // Adds the stop to the application's map under its address; the fee request
                    // below sends the stops along.
                    app.addMapLocation(locationBean.getAddress(), locationBean);

                    requestFeeDetail();
                }
            }

            /**
             * 地址页 返回 起点
             */
            else if (resultCode == TAG_LOCATION_START_ADDRESS) {
                //   开始
                if (requestCode == LOCATION_START_ADDRESS_REQUEST_CODE) {

                    // A start with no LocationBean ends the method before the fee request; one
                    // without coordinates skips the updates but still reaches the fee request
                    // below.
                    LocationBean locationBean = (LocationBean) data.getSerializableExtra("location");
                    if (locationBean == null) {
                        return;
                    }
                    if (!StringUtils.isEmptyNull(locationBean.getLatLonPoint())) {
                        mLocationBean = locationBean;

                        if (!StringUtils.isEmptyNull(locationBean.getStreet())) {
                            mTvStartAddress.setText(locationBean.getStreet());
                        } else {
                            mTvStartAddress.setText(locationBean.getDistrict());
                        }
                        tvDingWei.setText(locationBean.getCity());
                        // The area code comes from the picked start and goes into the order with
                        // it.
                        app.mSendOrder.setAdcode(locationBean.getAdCode());   // 地区码 传输

                        if (!StringUtils.isEmptyNull(locationBean.getPoiName())) {
                            mTvStartAddressName.setVisibility(View.VISIBLE);
                            mTvStartAddressName.setText(locationBean.getPoiName());
                        } else {
                            mTvStartAddressName.setVisibility(View.GONE);
                            mTvStartAddressName.setText("");
                        }
                        // The start address is the POI name followed by the street or district
                        // label, with "null" text removed, as for the destination.
                        app.mSendOrder.setFrom_address(mTvStartAddressName.getText().toString().replace("null", "") + mTvStartAddress.getText().toString());                        // 准确的起始地址
                        app.mSendOrder.setFrom_position(locationBean.getLatLonPoint()); // 准确的起始地址位置
                    }
                }
                requestFeeDetail();

            }
        }
    }


    /**
     * 收藏夹地址添加
     */

    private void addPath() {
        // Loads a saved route from EXTRA_HOME. Its addresses put '$' between POI name and street
        // text: the order gets them with '$' removed, while the labels split on it, so "Park$Main
        // St" shows name "Park" and address "Main St".
        if (getIntent().getParcelableExtra(EXTRA_HOME) == null) {
            return;
        }
        mPathBean = getIntent().getParcelableExtra(EXTRA_HOME);
        print("HomeActivity addPath mPathBean = " + mPathBean);
        if (mPathBean != null) {
            // Old stops are cleared before the route's own stops are rebuilt.
            app.cleanMapLocation();
            app.mSendOrder.setFrom_address(mPathBean.getFrom_address().replace("$", ""));
            app.mSendOrder.setFrom_position(mPathBean.getFrom_location());
            app.mSendOrder.setTo_address(mPathBean.getTo_address().replace("$", ""));
            app.mSendOrder.setTo_position(mPathBean.getTo_location());

            print("HomeActivity addPath mPathBean = " + mPathBean.getFrom_address().replace("$", "") + " , " + mPathBean.getTo_address().replace("$", ""));
            // Maps the saved car-type name to a pager position. An empty name keeps the current
            // type, and any unmatched name falls to position 1.
            if (!StringUtils.isEmptyNull(mPathBean.getCar_type())) {
                // onCheckedChanged both stores the car type and starts a fee request; the pager
                // itself is not moved.
                if ("小型货车".equals(mPathBean.getCar_type())) {
                    onCheckedChanged(2);
                } else if ("小型面包".equals(mPathBean.getCar_type())) {
                    onCheckedChanged(0);
                } else if ("中型货车".equals(mPathBean.getCar_type())) {
                    onCheckedChanged(3);
                } else {
                    onCheckedChanged(1);
                }
            }
            String[] froms = mPathBean.getFrom_address().split("\\$");
            String[] ends = mPathBean.getTo_address().split("\\$");
            if (ends.length > 1) {
                mTvEndAddress.setText(ends[1].replace("null", ""));
            }
            if (froms.length > 1) {
                mTvStartAddress.setText(froms[1].replace("null", ""));
            }
            mTvStartAddressName.setText(froms[0].replace("null", ""));
            mTvStartAddressName.setVisibility(View.VISIBLE);
            mTvEndAddressName.setVisibility(View.VISIBLE);
            mTvEndAddressName.setText(ends[0].replace("null", ""));
            // The counter restarts with the rows below.
            viewCount = 0;

            // Removes every added row from the end down, keeping the two fixed children at index 0
            // and 1.
            if (mLlAddAddressView != null && mLlAddAddressView.getChildCount() > 1) {
                for (int i = mLlAddAddressView.getChildCount() - 1; i > 1; i--) {
                    mLlAddAddressView.removeViewAt(i);
                }
            }
            if (mPathBean.getPassing_address() != null && mPathBean.getPassing_address().size() > 0) {
                for (int i = 0; i < mPathBean.getPassing_address().size(); i++) {

                    LocationBean locationBean = new LocationBean();


                    // Each passing address is split on '$' in the same way: the part before it is
                    // the name, the part after it the address.
                    String[] strings = mPathBean.getPassing_address().get(i).split("\\$");
                    final View mView = LayoutInflater.from(this).inflate(R.layout.layout_add_address, null);
                    LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.ll_add_end_address);
                    ImageView cancel = (ImageView) mView.findViewById(R.id.iv_home_cancel_add_address);
                    TextView tvPathName = (TextView) mView.findViewById(R.id.tv_add_home_end_address_name);
                    TextView tvPathAddress = (TextView) mView.findViewById(R.id.tv_add_home_end_address);
                    tvPathName.setText(strings[0].replace("null", ""));
                    tvPathName.setVisibility(View.VISIBLE);
                    if (strings.length > 1) {
                        tvPathAddress.setText(strings[1].replace("null", ""));
                    }
                    mView.setTag(viewCount);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v != null) {
                                TAG_LOCATION_ADD_ADDRESS = mLlAddAddressView.indexOfChild(mView) - 2;
                                LOCATION_ADD_ADDRESS_REQUEST_CODE = mLlAddAddressView.indexOfChild(mView) - 2;
                                intent = new Intent(HomeActivity.this, LocationActivity.class);
                                intent.putExtra("LocationActivity", TAG_LOCATION_ADD_ADDRESS);
                                startActivityForResult(intent, LOCATION_ADD_ADDRESS_REQUEST_CODE);
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteView(mView);
                        }
                    });
                    // The row's key is the raw passing address with its '$', the same string used
                    // as the map key below, so deleteView finds and removes the matching entry.
                    mView.setTag(R.id.tag_add_address, mPathBean.getPassing_address().get(i));
                    mLlAddAddressView.addView(mView);
                    viewCount++;

                    locationBean.setStreet(mPathBean.getPassing_address().get(i).replace("$", ""));

                    // Coordinates are set only when the location list has an entry at the same
                    // index; otherwise the stop has an address but no position.
                    if (mPathBean.getPassing_location() != null && mPathBean.getPassing_location().size() > i) {
                        locationBean.setLatLonPoint(mPathBean.getPassing_location().get(i));
                    }

                    print("HomeActivity AddPath LocationBean = " + locationBean.toString());

                    app.addMapLocation(mPathBean.getPassing_address().get(i), locationBean);


                }
            }
            // One fee request covers the restored route, car type and stops together.
            requestFeeDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fewer than three children means no stop rows remain; any entries still in the location
        // map are then cleared so the map matches the rows.
        if (mLlAddAddressView != null && mLlAddAddressView.getChildCount() < 3 && app.mapLocation.size() > 0) {
            app.cleanMapLocation();
        }
        // Re-registering on every resume points the application's order and message callbacks back
        // at this activity.
        orderListener();
        newMsgListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the menu when leaving the screen, so it is closed on return.
        if (mSliding.isMenuShowing()) {
            mSliding.toggle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the fee and driver-check requests by tag and clears the stops map on the
        // application.
        CallServer.getRequestInstance().cancelBySign(TAG_FEE_DETAIL);
        CallServer.getRequestInstance().cancelBySign(TAG_IS_CAN_CHECK_MY_DRIVER);
        app.cleanMapLocation();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is handled by SystemUtil.exitBy2Click and never reaches super, so the default back
        // handling of the activity is not used.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            SystemUtil.exitBy2Click(this);
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Four car pages; each ImageView is made once, cached in views by position, and re-added on
     * later instantiation.
     */
    private PagerAdapter adapter = new PagerAdapter() {

        private String[] titles = {"小面包车", "中面包车", "小货车", "中货车"};

        private ImageView[] views = new ImageView[4];

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = views[position];
            if (view == null) {
                view = new ImageView(HomeActivity.this);

                // Icons are found by name at runtime, ic_car_0 to ic_car_3 in mipmap;
                // getIdentifier returns 0 when a name is missing.
                int resid = getResources().getIdentifier("ic_car_" + position, "mipmap", getApplication().getPackageName());
                view.setImageResource(resid);
                views[position] = view;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    };


    private TabLayout tabLayout;
    private ViewPager pager;

    /**
     * onPageSelected sets the spec text for the page and calls onCheckedChanged, so a swipe, a tab
     * tap and the left and right buttons all change the car type and fee the same way.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    t1.setText("0.5(T)");
                    t2.setText("1.8*1.3*1.1(M)");
                    t3.setText("2.6(m³)");
                    break;
                case 1:
                    t1.setText("1.0(T)");
                    t2.setText("2.7*1.4*1.2(M)");
                    t3.setText("4.5(m³)");
                    break;
                case 2:
                    t1.setText("1.0(T)");
                    t2.setText("2.7*1.5*1.7(M)");
                    t3.setText("6.9(m³)");
                    break;
                case 3:
                    t1.setText("1.8(T)");
                    t2.setText("4.2*1.8*1.8(M)");
                    t3.setText("13.6(m³)");
                    break;
            }

            onCheckedChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
