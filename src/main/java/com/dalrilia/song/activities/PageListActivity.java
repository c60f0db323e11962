/*
 * Runs a server-paged list for subclasses, which supply the layout ids, the item class, the
 * adapter and the request for one page. Page 1 loads on every resume and on every pull-to-refresh.
 * Scrolling near the end asks for PAGE + 1 only while PAGE is below TOTAL_PAGE. Each reply is
 * parsed into PageReply using mType and then either replaces the list (page 1) or is appended to
 * it. The shared ll_no_data view appears whenever the adapter is empty.
 */
package com.dalrilia.song.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalrilia.song.R;
import com.dalrilia.song.adapters.BaseGroupAdapter;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Page;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.views.EndlessScrollListener;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A list the server sends a page at a time ({"result":[...],"page":{"pages_totle":n}}): pull to
 * refresh, the next page near the end of the list, and the shared empty state.
 */
public abstract class PageListActivity<T> extends BaseActivity {
    /**
     * Every subclass uses this one tag, so onDestroy cancels whichever page request is still in
     * flight.
     */
    private static final String TAG_PAGE_LIST = "TAG_PAGE_LIST";
    /**
     * The item class is kept so that Gson can build the generic type PageReply<T>, which erasure
     * would otherwise lose.
     */
    private final Class<T> mType;
    private final int mLayout, mPtrId, mListId;
    private PtrClassicFrameLayout mPtr;
    protected ListView mListView;
    protected BaseGroupAdapter<T> mAdapter;
    /**
     * This is the last page that was loaded successfully. It is set only in onSuccess, so a failed
     * request leaves it unchanged.
     */
    private int PAGE = 1;
    /**
     * This is 0 until the first reply arrives, and while it is 0 the load-more check always
     * refuses.
     */
    private int TOTAL_PAGE;

    /**
     * The fields match the reply's "result" and "page" keys, which Gson fills by name.
     */
    private static class PageReply<T> {
        List<T> result;
        Page page;
    }

    /**
     * Subclasses call this from a no-argument constructor, and the ids are used only later in
     * onCreate.
     */
    protected PageListActivity(Class<T> type, int layout, int ptrId, int listId) {
        mType = type;
        mLayout = layout;
        mPtrId = ptrId;
        mListId = listId;
    }

    /** Sends the request for one page. */
    protected abstract void request(String tag, int page, XCallBack callBack);

    /**
     * This is called once in onCreate, before any request is made, so mAdapter is never null in a
     * callback.
     */
    protected abstract BaseGroupAdapter<T> createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        mPtr = (PtrClassicFrameLayout) findViewById(mPtrId);
        mListView = (ListView) findViewById(mListId);
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);
        // The argument 2 is passed to EndlessScrollListener. Returning false from onLoadMore tells
        // it that there is nothing more to load.
        mListView.setOnScrollListener(new EndlessScrollListener(2) {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // For example, with PAGE 3 and TOTAL_PAGE 3 nothing is requested, and with PAGE 2
                // the next request is for page 3.
                if (PAGE >= TOTAL_PAGE) {
                    return false;
                }
                requestData(PAGE + 1);
                return true;
            }
        });
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on each resume shows changes made on other screens, and it also resets
        // any pages appended earlier.
        requestData(1);
    }

    private void requestData(final int page) {
        request(TAG_PAGE_LIST, page, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // The refresh header is closed on both success and error, so it never stays
                // spinning.
                mPtr.refreshComplete();
                // For Order items this parses the reply as PageReply<Order>, with "result"
                // becoming a List<Order>.
                PageReply<T> reply = GsonUtil.gson().fromJson(result, TypeToken.getParameterized(PageReply.class, mType).getType());
                PAGE = page;
                TOTAL_PAGE = reply.page.getPages_totle();
                if (page == 1) {
                    // Page 1 replaces the whole list, while later pages are appended to it.
                    mAdapter.setGroup(reply.result);
                } else {
                    mAdapter.addGroup(reply.result);
                }
                // The empty view is decided by the adapter count after the merge, not by the size
                // of this reply.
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
        CallServer.getRequestInstance().cancelBySign(TAG_PAGE_LIST);
    }
}
