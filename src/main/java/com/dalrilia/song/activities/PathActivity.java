/*
 * Lists the user's saved routes, fetched through H.requestPath and shown in a pull-to-refresh
 * ListView backed by PathAdapter. onCreate builds the views and adapter, shows the empty-state
 * panel, then fires the first request. On the first load a reply appends to the adapter, and after
 * a pull refresh a reply replaces it; every reply, including an error, re-checks the empty state.
 * Tapping a route hands its PathBean back to HomeActivity and closes this screen.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.adapters.PathAdapter;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.PathBean;
import com.dalrilia.song.resp.PathResp;
import com.dalrilia.song.tools.DefaultUtils;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.views.EndlessScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 描述：常用路线
 */
public class PathActivity extends BaseActivity {

    private static final String TAG_MY_PATH = "TAG_MY_PATH";
    private PathAdapter mAdapter;
    private ListView mListView;
    private PtrClassicFrameLayout mPtr;
    /**
     * Starts false, so the first load appends. The first pull refresh sets it to true and nothing
     * clears it, so every later reply replaces the list.
     */
    private boolean mIsRefresh;
    private LinearLayout mLlNoData;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_path);

        initView();
        isHasData();
        requestData();
    }

    /**
     * Shows the no-data panel when the adapter is missing or has zero rows, and hides it
     * otherwise. It runs once before any request, so the panel is visible until the first reply,
     * and again after both success and error.
     */
    private void isHasData() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mLlNoData.setVisibility(View.GONE);
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built with 2; onLoadMore returns false and issues no request, so scrolling to the end of the
     * list loads nothing further.
     */
    EndlessScrollListener mEndListener = new EndlessScrollListener(2) {
        @Override
        public boolean onLoadMore(int page, int totalItemsCount) {
            return false;
        }
    };

    private void initView() {
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        noData = (TextView) findViewById(R.id.tv_no_data);
        noData.setVisibility(View.VISIBLE);
        noData.setText("您还没有添加常用路线哦");

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_my_path);
        mPtr.setLastUpdateTimeRelateObject(this);

        mListView = (ListView) findViewById(R.id.lv_my_path);
        mListView.setOnScrollListener(mEndListener);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                PathBean pathBean = (PathBean) mAdapter.getItem(index);

                Intent intent = new Intent(PathActivity.this, HomeActivity.class);
                // The route travels as the EXTRA_HOME extra, so PathBean must be a type putExtra
                // accepts (Serializable or Parcelable) for this line to compile.
                intent.putExtra(HomeActivity.EXTRA_HOME, pathBean);
                //清除目标Activity之上的Activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload starts 1.5 seconds after the pull, and the header stays in its
                // refreshing state until requestData's callback calls refreshComplete.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsRefresh = true;
                        requestData();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list itself can be pulled down, that is, when it
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // The adapter is created last in initView, so the isHasData call that onCreate makes right
        // afterwards sees an empty adapter and shows the panel.
        mAdapter = new PathAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void requestData() {
        H.getInstance().requestPath(TAG_MY_PATH, this, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // refreshComplete runs on both outcomes so that a pending pull header collapses;
                // during the first load no refresh is running.
                mPtr.refreshComplete();
                PathResp pathResp = GsonUtil.gson().fromJson(result, PathResp.class);
                if (mIsRefresh) {
                    mAdapter.setGroup(DefaultUtils.switchData(pathResp.getResult()));
                } else {
                    mAdapter.addGroup(DefaultUtils.switchData(pathResp.getResult()));
                }
                isHasData();
            }

            @Override
            public void onError() {
                mPtr.refreshComplete();
                isHasData();
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * Opens AddPathActivity. The list is not re-requested on return, because requestData is called
     * only from onCreate and the pull handler.
     */
    public void add(View v) {
        startActivity(new Intent(this, AddPathActivity.class));
    }
}
