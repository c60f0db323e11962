/*
 * Shows the user's saved drivers, filtered by one of four vehicle categories picked from tab
 * labels. A tab click recolours the tabs and their underline views, stores the category code in
 * mType, sets mIsRefresh and calls initData. initData requests the list through H and either
 * replaces or appends the adapter contents from the parsed DriverResp. Tapping a row opens the
 * driver's detail screen, and a long press offers block or delete, whose success callbacks remove
 * the pressed row. isHasData toggles the empty-state layout after each load or removal.
 */
package com.dalrilia.song.activities.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.AddDriverActivity;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.DriverDetailActivity;
import com.dalrilia.song.adapters.MyDriverAdapter;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.resp.DriverResp;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.views.EndlessScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Description : 我的司机
 */
public class MyDriverActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyDriverActivity";
    /**
     * TAG_DRIVER signs list requests so onDestroy can cancel them; TAG_DEL_DRIVER signs both the
     * block and the delete requests.
     */
    private static final String TAG_DRIVER = "TAG_DRIVER";
    private static final String TAG_DEL_DRIVER = "TAG_DEL_DRIVER";

    private CallServer callServer = CallServer.getRequestInstance();

    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private MyDriverAdapter mAdapter;

    private LinearLayout mLlNoData;

    /**
     * False until the first pull-to-refresh or tab click; while false, initData appends results
     * with addGroup, and once true it replaces them with setGroup.
     */
    private boolean mIsRefresh;
    private boolean mIsData;
    /**
     * Set in onPause and cleared by a successful list load.
     */
    private boolean mIsPause;


    /**
     * These codes are sent as the type argument of requestMyDriver; mType starts at TAG_MIN_MBC,
     * so the first load in onCreate asks for type 1.
     */
    private final static int TAG_MIN_MBC = 1;
    private final static int TAG_COMMON_MBC = 2;
    private static final int TAG_MIN_HC = 3;
    private static final int TAG_COMMON_HC = 4;
    public int mType = TAG_MIN_MBC;


    private TextView minMB;
    private TextView commonMB;
    private TextView minHC;
    private TextView commonHC;
    private TextView noData;

    private View viewMinMB;
    private View viewCommonMB;
    private View viewMinHC;
    private View viewCommonHC;


    /**
     * Read once in initView: checkColor marks the selected tab's text and underline, noCheckColor
     * the other tabs' text, and noCheckColor2 their underline backgrounds.
     */
    int checkColor;
    int noCheckColor;
    int noCheckColor2;


    int backStatus ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver);

        // Falls back to 0 when the launching intent carries no "status" extra.
        backStatus = getIntent().getIntExtra("status", 0);
        // initView must run first because isHasData dereferences mLlNoData; the adapter is still
        // empty here, so the empty-state layout stays visible until the first response arrives.
        initView();
        isHasData();
        initData(mType);
    }

    /**
     * Shows the empty-state layout when the adapter is missing or has a count of zero or less, and
     * hides it otherwise.
     */
    private void isHasData() {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        noData = (TextView) findViewById(R.id.tv_no_data);
        noData.setVisibility(View.VISIBLE);
        noData.setText("您还没有收藏司机哦");

        checkColor = getApplication().getResources().getColor(R.color.color_app_title);
        noCheckColor = getApplication().getResources().getColor(R.color.color_black_text);
        noCheckColor2 = getApplication().getResources().getColor(R.color.app_background);

        minHC = (TextView) findViewById(R.id.tv_my_driver_xiao_huo_che);
        minHC.setOnClickListener(this);
        commonHC = (TextView) findViewById(R.id.tv_my_driver_zhong_huo_che);
        commonHC.setOnClickListener(this);
        minMB = (TextView) findViewById(R.id.tv_my_driver_xiao_main_bao);
        minMB.setOnClickListener(this);
        commonMB = (TextView) findViewById(R.id.tv_my_driver_zhong_mian_bao);
        commonMB.setOnClickListener(this);

        viewCommonHC = findViewById(R.id.view_my_driver_zhong_huo_che);
        viewCommonMB = findViewById(R.id.view_my_driver_zhong_mian_bao);
        viewMinHC = findViewById(R.id.view_my_driver_xiao_huo_che);
        viewMinMB = findViewById(R.id.view_my_driver_xiao_main_bao);

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_my_driver);
        // Ties the pull header's last-update time to this activity.
        mPtr.setLastUpdateTimeRelateObject(this);
        mListView = (ListView) findViewById(R.id.lv_my_driver);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row's Driver supplies driver_id, which the detail screen receives under
                // EXTRA_DRIVER_DETAIL.
                Driver driver = (Driver) mAdapter.getItem(position);
                Intent intent = new Intent(MyDriverActivity.this, DriverDetailActivity.class);
                intent.putExtra("EXTRA_DRIVER_DETAIL", driver.getDriver_id());
                startActivity(intent);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
                final Driver driver = (Driver) mAdapter.getItem(position);
                // The first dialog action blocks the driver and the second deletes it; both pass
                // the row position captured when the long press happened.
                showMsgDialog(null, "你想对此司机进行什么操作？", "拉黑", "删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestBlackDriver(driver.getDriver_id(),position);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestDelDriver(driver.getDriver_id(), position);
                            }
                        });
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        mListView.setOnScrollListener(mEndListener);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a 1500 ms delay, the refresh sets mIsRefresh so that the response replaces
                // the list. refreshComplete runs as soon as the request is issued, and again in
                // the callbacks.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsRefresh = true;
                        initData(mType);
                        mPtr.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // The adapter is created at the end of initView, so it exists before isHasData and
        // initData run in onCreate.
        mAdapter = new MyDriverAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * On success, shows a toast, removes the row at pos and rechecks the empty state; errors leave
     * the list unchanged.
     */
    private void requestBlackDriver(String id, final int pos) {
        H.getInstance().requestBlackDriver(TAG_DEL_DRIVER, this, id, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(MyDriverActivity.this, "拉黑成功");
                mAdapter.deleteData(pos);
                isHasData();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Mirrors requestBlackDriver but calls the delete endpoint, with the same removal by pos on
     * success.
     */
    private void requestDelDriver(String id, final int pos) {
        H.getInstance().requestDelDriver(TAG_DEL_DRIVER, this, id, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(MyDriverActivity.this, "删除成功");
                mAdapter.deleteData(pos);
                isHasData();
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Example: clicking the second tab sets mType to 2 and mIsRefresh to true, so the parsed
     * result replaces the adapter data via setGroup and the list scrolls back to row 0.
     */
    private void initData(int type) {
        H.getInstance().requestMyDriver(TAG_DRIVER, this, type, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                mPtr.refreshComplete();
                mIsPause = false;
                dismissloading();
                // A null result leaves the adapter untouched, but the empty-state check below
                // still runs.
                if (result != null) {
                    syso(TAG + " myDriver result = " + result);
                    DriverResp resp = GsonUtil.gson().fromJson(result, DriverResp.class);
                    if (mIsRefresh) {
                        mAdapter.setGroup(resp.getResult());
                        mListView.setSelection(0);
                    } else {
                        mAdapter.addGroup(resp.getResult());
                    }
                }
                isHasData();
            }

            @Override
            public void onError() {
                mPtr.refreshComplete();
                dismissloading();
                isHasData();
            }
        });
    }

    public void add(View v) {
        startActivity(new Intent(this, AddDriverActivity.class));
    }

    public void back(View v) {
        finish();
    }

    public void help(View v) {
    }

    /**
     * onLoadMore returns false without requesting anything, so list content comes only from
     * initData.
     */
    EndlessScrollListener mEndListener = new EndlessScrollListener(2) {

        @Override
        public boolean onLoadMore(int page, int totalItemsCount) {
            return false;
        }
    };

    /**
     * Each case highlights one tab and its underline, resets the other three, then reloads that
     * category in replace mode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_driver_xiao_main_bao:
                minHC.setTextColor(noCheckColor);
                viewMinHC.setBackgroundColor(noCheckColor2);
                minMB.setTextColor(checkColor);
                viewMinMB.setBackgroundColor(checkColor);
                commonHC.setTextColor(noCheckColor);
                viewCommonHC.setBackgroundColor(noCheckColor2);
                commonMB.setTextColor(noCheckColor);
                viewCommonMB.setBackgroundColor(noCheckColor2);
                mType = TAG_MIN_MBC;
                mIsRefresh = true;
                initData(mType);
                break;
            case R.id.tv_my_driver_zhong_mian_bao:
                minHC.setTextColor(noCheckColor);
                viewMinHC.setBackgroundColor(noCheckColor2);
                minMB.setTextColor(noCheckColor);
                viewMinMB.setBackgroundColor(noCheckColor2);
                commonHC.setTextColor(noCheckColor);
                viewCommonHC.setBackgroundColor(noCheckColor2);
                commonMB.setTextColor(checkColor);
                viewCommonMB.setBackgroundColor(checkColor);
                mType = TAG_COMMON_MBC;
                mIsRefresh = true;
                initData(mType);
                break;
            case R.id.tv_my_driver_xiao_huo_che:
                minHC.setTextColor(checkColor);
                viewMinHC.setBackgroundColor(checkColor);
                minMB.setTextColor(noCheckColor);
                viewMinMB.setBackgroundColor(noCheckColor2);
                commonHC.setTextColor(noCheckColor);
                viewCommonHC.setBackgroundColor(noCheckColor2);
                commonMB.setTextColor(noCheckColor);
                viewCommonMB.setBackgroundColor(noCheckColor2);
                mType = TAG_MIN_HC;
                mIsRefresh = true;
                initData(mType);
                break;
            case R.id.tv_my_driver_zhong_huo_che:
                minHC.setTextColor(noCheckColor);
                viewMinHC.setBackgroundColor(noCheckColor2);
                minMB.setTextColor(noCheckColor);
                viewMinMB.setBackgroundColor(noCheckColor2);
                commonHC.setTextColor(checkColor);
                viewCommonHC.setBackgroundColor(checkColor);
                commonMB.setTextColor(noCheckColor);
                viewCommonMB.setBackgroundColor(noCheckColor2);
                mType = TAG_COMMON_HC;
                mIsRefresh = true;
                initData(mType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause; onResume reads this flag.
        mIsPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPause) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only list requests signed with TAG_DRIVER.
        callServer.cancelBySign(TAG_DRIVER);
    }
}
