package com.dalrilia.song.views;

import android.widget.AbsListView;

/**
 * Calls onLoadMore once the list is scrolled to within visibleThreshold items of its end, once for
 * each time the list grows.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private final int visibleThreshold;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** Returns true while more data is being loaded. */
    public abstract boolean onLoadMore(int page, int totalItemsCount);
}
