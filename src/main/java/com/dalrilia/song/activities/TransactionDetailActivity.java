/*
 * Shows the account's records as a paged list with two tabs, one per record type (TYPE_JIAOYI or
 * TYPE_CHARGE). First launch, a pull-to-refresh and each tab click reset PAGE to 1 and set
 * mIsRefresh, so the response replaces the list. Scrolling near the end raises PAGE and clears
 * mIsRefresh, so the response is appended. TYPE, PAGE, mIsRefresh and TOTAL_PAGE are shared
 * between the handlers and the request callback. Each request carries TAG_TRANSACTION_DETAIL, and
 * that tag is handed to cancelBySign when the screen is destroyed.
 */
package com.dalrilia.song.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.adapters.TransactionAdapter;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.resp.TransactionResp;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.views.EndlessScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 帐户交易详情
 */
public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 交易记录
     */
    public static final int TYPE_JIAOYI = 0;
    /**
     * 充值记录
     */
    public static final int TYPE_CHARGE = 1;
    private static final String TAG_TRANSACTION_DETAIL = "TAG_TRANSACTION_DETAIL";
    private boolean mIsRefresh = true;
    private int TYPE = TYPE_JIAOYI;
    /**
     * Last page requested, counted from 1; onLoadMore raises it and onError lowers it.
     */
    private int PAGE = 1;
    private LinearLayout llCharge;
    private LinearLayout llJiaoYi;
    private View vCharge;
    private View vJiaoYi;
    private LinearLayout mLlNoData;
    private TextView noData;
    /**
     * 充值记录
     */
    private TextView tvCharge;
    /**
     * 交易记录
     */
    private TextView tvJiaoYi;
    private PtrClassicFrameLayout mPtr;
    private ListView mList;
    TransactionAdapter mAdapter;

    private CallServer callServer = CallServer.getRequestInstance();

    /**
     * Stays 0 until a response arrives. Until then onLoadMore matches neither branch (TOTAL_PAGE
     * 0, PAGE 1), so scrolling loads nothing.
     */
    private int TOTAL_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        // initView must come first because it creates mAdapter. With the adapter still empty,
        // isHasData shows the no-data panel until the first response.
        initView();
        isHasData();
        requestData(TYPE, PAGE);
    }

    private void isHasData() {
        if (mAdapter.getCount() > 0) {
            mLlNoData.setVisibility(View.GONE);
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        noData = (TextView) findViewById(R.id.tv_no_data);
        noData.setVisibility(View.VISIBLE);
        noData.setText("暂无数据");

        llCharge = (LinearLayout) findViewById(R.id.ll_transaction_detail_charge);
        llJiaoYi = (LinearLayout) findViewById(R.id.ll_transaction_detail_xiaofei);
        tvCharge = (TextView) findViewById(R.id.tv_transaction_detail_charge);
        tvJiaoYi = (TextView) findViewById(R.id.tv_transaction_detail_xiaofei);
        tvCharge.setOnClickListener(this);
        tvJiaoYi.setOnClickListener(this);
        vCharge = findViewById(R.id.view_transaction_detail_charge);
        vJiaoYi = findViewById(R.id.view_transaction_detail_xiaofei);

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_transaction_detail);
        mList = (ListView) findViewById(R.id.lv_transaction_detail);
        //检查是否可以刷新
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The request is sent 1500 ms after the pull starts. PAGE, mIsRefresh and TYPE are
                // read when the Runnable runs, so a tab switched during the delay decides what is
                // fetched.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsRefresh = true;
                        PAGE = 1;
                        requestData(TYPE, PAGE);
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when mList cannot scroll further up, so pulling down
                // inside a scrolled list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mList, header);
            }
        });
        //加载下一页
        mList.setOnScrollListener(mEndListener);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        // The adapter must exist before isHasData or requestData runs, since both read it.
        mAdapter = new TransactionAdapter(this);
        mList.setAdapter(mAdapter);


    }


    private void requestData(int type, final int page) {
        // The adapter gets the new type as the request is sent, before any response for that type
        // has come back.
        mAdapter.setType(type);
        H.getInstance().requestTransactionDetail(TAG_TRANSACTION_DETAIL, this, type, page, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // Both outcomes end the loading state and any pull-to-refresh header, so a failed
                // request does not leave the header spinning.
                dismissloading();
                mPtr.refreshComplete();
                syso("TransactionDetailActivity  result =  " + result);
                TransactionResp resp = GsonUtil.gson().fromJson(result, TransactionResp.class);
                // Each response updates TOTAL_PAGE, which is the limit onLoadMore checks before
                // fetching another page.
                TOTAL_PAGE = resp.getPage().getPages_totle();
                syso("TransactionDetailActivity  resp =  " + resp.toString());
                // mIsRefresh stays false after a load-more until the next pull or tab click. A
                // true value replaces the rows and jumps back to the top; false adds the page
                // after the existing rows.
                if (mIsRefresh) {
                    mAdapter.setGroup(resp.getResult());
                    mList.setSelection(0);
                } else {
                    mAdapter.addGroup(resp.getResult());
                }
                isHasData();
            }

            @Override
            public void onError() {
                dismissloading();
                mPtr.refreshComplete();
                // Takes back the page that failed so the next load-more asks for it again. For
                // example, PAGE 3 failing drops it to 2, while page 1 stays 1.
                if (PAGE > 1) {
                    PAGE--;
                } else {
                    PAGE = 1;
                }
                isHasData();
            }
        });
    }

    /**
     * 加载更多
     */
    EndlessScrollListener mEndListener = new EndlessScrollListener(2) {
        @Override
        public boolean onLoadMore(int page, int totalItemsCount) {
            // Worked case with TOTAL_PAGE 3: at PAGE 2 this fetches page 3. The next call finds
            // PAGE == TOTAL_PAGE, raises PAGE to 4 and shows the no-more toast. Later calls match
            // neither branch and stay silent. True is returned in every case.
            if (TOTAL_PAGE > 0 && TOTAL_PAGE > PAGE) {
                mIsRefresh = false;
                PAGE++;
                requestData(TYPE, PAGE);
                ToastUtils.shortToast(TransactionDetailActivity.this, "正在加载...");
            } else if (PAGE == TOTAL_PAGE) {
                PAGE++;
                ToastUtils.shortToast(TransactionDetailActivity.this, "没有更多数据了");
            }
            return true;
        }
    };


    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callServer.cancelBySign(TAG_TRANSACTION_DETAIL);
    }

    @Override
    public void onClick(View view) {
        // Each tab swaps the red and black highlight, shows its own panel and ends any pull in
        // progress. It then restarts at page 1 of its type with mIsRefresh set, so the old tab's
        // rows are replaced.
        switch (view.getId()) {
            case R.id.tv_transaction_detail_xiaofei:
                mPtr.refreshComplete();
                tvCharge.setTextColor(getResources().getColor(R.color.color_black_text));
                vCharge.setBackgroundColor(getResources().getColor(R.color.white));
                tvJiaoYi.setTextColor(getResources().getColor(R.color.color_red_text));
                vJiaoYi.setBackgroundColor(getResources().getColor(R.color.color_red_text));
                llJiaoYi.setVisibility(View.VISIBLE);
                llCharge.setVisibility(View.GONE);
                TYPE = TYPE_JIAOYI;
                PAGE = 1;
                mIsRefresh = true;
                requestData(TYPE, PAGE);
                break;
            case R.id.tv_transaction_detail_charge:
                mPtr.refreshComplete();
                tvCharge.setTextColor(getResources().getColor(R.color.color_red_text));
                vCharge.setBackgroundColor(getResources().getColor(R.color.color_red_text));
                tvJiaoYi.setTextColor(getResources().getColor(R.color.color_black_text));
                vJiaoYi.setBackgroundColor(getResources().getColor(R.color.white));
                TYPE = TYPE_CHARGE;
                PAGE = 1;
                mIsRefresh = true;
                llCharge.setVisibility(View.VISIBLE);
                llJiaoYi.setVisibility(View.GONE);
                requestData(TYPE, PAGE);
                break;
        }
    }
}
