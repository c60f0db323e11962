package com.dalrilia.song.activities.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activityUtil.OrdersUtil;
import com.dalrilia.song.adapters.OrderAdapter;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.resp.OrderResp;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.views.EndlessScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The order centre: the user's orders, newest first, a page at a time. A tap opens the screen for
 * the order's state.
 */
public class OrdersActivity extends BaseActivity {
    private static final String TAG_ORDERS = "TAG_ORDERS";
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private OrderAdapter mAdapter;
    private int PAGE = 1;
    private int TOTAL_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_orders);
        mListView = (ListView) findViewById(R.id.lv_orders);
        mAdapter = new OrderAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new EndlessScrollListener(2) {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                if (PAGE >= TOTAL_PAGE) {
                    return false;
                }
                requestData(PAGE + 1);
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                OrdersUtil.jump(mAdapter.getItem(position), OrdersActivity.this);
            }
        });
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData(1);
    }

    private void requestData(final int page) {
        H.getInstance().requestOrderCenter(TAG_ORDERS, this, "", page, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                mPtr.refreshComplete();
                OrderResp resp = GsonUtil.gson().fromJson(result, OrderResp.class);
                PAGE = page;
                TOTAL_PAGE = resp.getPage().getPages_totle();
                if (page == 1) {
                    mAdapter.setGroup(resp.getResult());
                } else {
                    mAdapter.addGroup(resp.getResult());
                }
                findViewById(R.id.ll_no_data).setVisibility(mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError() {
                mPtr.refreshComplete();
            }
        });
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallServer.getRequestInstance().cancelBySign(TAG_ORDERS);
    }
}
