/*
 * Shows the user's blacklisted drivers in a pull-to-refresh list and lets a long press remove a
 * driver from it. onCreate builds the views, shows the empty-state panel, then requests the list.
 * Each list reply is parsed into a DriverResp and either replaces the adapter's rows (after a
 * pull-down refresh) or is passed to addGroup. A confirmed long press sends a delete request and,
 * on success, drops that row by position. List replies, success or error, and successful deletes
 * re-run isHasData so the empty panel follows the adapter, and both requests carry tags that
 * onDestroy cancels.
 */
package com.dalrilia.song.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrilia.song.R;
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

public class BlackListActivity extends BaseActivity {
    /**
     * Request tags passed to H with each call; onDestroy cancels pending requests by these same
     * strings.
     */
    private static final String TAG_MY_black_list = "TAG_MY_black_list";
    private static final String TAG_DEL_DRIVER = "TAG_DEL_BLACK_DRIVER";
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private MyDriverAdapter mAdapter;
    private int PAGE = 1;
    private int TOTAL_PAGE ;
    /**
     * Once a pull-down refresh sets this, every later list reply replaces the adapter contents
     * instead of being passed to addGroup, since nothing in this class sets it back to false.
     */
    private boolean mIsRefresh;
    private LinearLayout mLlNoData;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        initView();
        // The adapter is still empty here, so the empty-state panel starts visible until the first
        // reply arrives.
        isHasData();
        requestData();

    }

    /**
     * A null adapter counts as empty, so the panel is shown; it is hidden only when at least one
     * row exists.
     */
    private void isHasData() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mLlNoData.setVisibility(View.GONE);
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mLlNoData = findViewById(R.id.ll_no_data);
        noData = findViewById(R.id.tv_no_data);
        noData.setVisibility(View.VISIBLE);
        noData.setText("您还没有拉黑司机哦");
        mPtr = findViewById(R.id.ptr_my_black_list);
        mPtr.setLastUpdateTimeRelateObject(this);

        mListView = (ListView) findViewById(R.id.lv_my_black_list);
        mListView.setOnScrollListener(mEndListener);

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The driver and position are captured now because the delete runs later from the
                // dialog's click; the position is what requestDelDriver uses to drop the row.
                final Driver driver = (Driver) mAdapter.getItem(position);

                showMsgDialog("你确定取消拉黑此司机？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelDriver(driver.getDriver_id(),position);
                    }
                });
                return false;
            }
        });

        mPtr.setPtrHandler(new PtrDefaultHandler() {

            @Override

            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list request starts 1.5 seconds after the pull, and refreshComplete is
                // called right after the request is issued, not when its reply arrives.
                frame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mIsRefresh = true;
                        requestData();
                        mPtr.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list can't scroll further up, so pulling down
                // in the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // The adapter is created after the listeners are attached; the long-press handler reads
        // mAdapter only when it fires, by which time it is set.
        mAdapter = new MyDriverAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * onLoadMore always returns false and issues no request, so reaching the end of the list loads
     * nothing more.
     */
    EndlessScrollListener mEndListener = new EndlessScrollListener(2) {
        @Override
        public boolean onLoadMore(int page, int totalItemsCount) {
            return false;
        }
    };
    private void requestData() {

        H.getInstance().requestBlackDriverList(TAG_MY_black_list,this,new XCallBack() {
            @Override
            public void onSuccess(String result) {
                syso("black_listActivity result = "+result);
                // After a refresh, a reply holding three drivers leaves exactly those three rows
                // and scrolls to the top; without a refresh those three go to addGroup alongside
                // the existing rows.
                DriverResp resp = GsonUtil.gson().fromJson(result, DriverResp.class);
                if (mIsRefresh) {
                    mAdapter.setGroup(resp.getResult());
                    mListView.setSelection(0);
                } else {
                    mAdapter.addGroup(resp.getResult());
                }
                isHasData();
            }

            @Override
            public void onError() {
                isHasData();
            }
        });
    }

    /**
     * pos is the row index captured at long-press time; on success that row is removed from the
     * adapter without reloading the list. An error leaves the list as it is.
     */
    private void requestDelDriver(String driverId, final int pos) {
        H.getInstance().requestDelBlackDriver(TAG_DEL_DRIVER,this, driverId, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(BlackListActivity.this,"删除成功");
                mAdapter.deleteData(pos);
                isHasData();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Click handlers named in the layout: back closes the screen and add does nothing.
     */
    public void back(View v) {
        finish();
    }
    public void add(View v) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list or delete request still pending under its tag.
        CallServer.getRequestInstance().cancelBySign(TAG_MY_black_list);
        CallServer.getRequestInstance().cancelBySign(TAG_DEL_DRIVER);

    }
}
