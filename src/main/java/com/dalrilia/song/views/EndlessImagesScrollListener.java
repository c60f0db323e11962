/*
 * Fans each list scroll callback out to two listeners, first the image loader's pause-on-scroll
 * listener and then the endless-scroll listener, so one AbsListView can use both. Neither listener
 * is null-checked, so both must be supplied to the constructor.
 */
package com.dalrilia.song.views;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class EndlessImagesScrollListener implements AbsListView.OnScrollListener{

     PauseOnScrollListener mImageLoaderListener;
     EndlessScrollListener mEndlessListener ;
    public EndlessImagesScrollListener(PauseOnScrollListener imageLoaderListener,
            EndlessScrollListener endlessScrollListener) {
            mImageLoaderListener = imageLoaderListener;
            mEndlessListener = endlessScrollListener;
            }
       /**
        * The image loader sees a state change before the endless listener does, so loading can
        * pause or resume before more items are requested.
        */
       @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
                mImageLoaderListener.onScrollStateChanged(view, scrollState);
                mEndlessListener.onScrollStateChanged(view, scrollState);
             }
               @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {
                        // The same four scroll values go to both listeners unchanged.
                        mImageLoaderListener.onScroll(view, firstVisibleItem,
                                visibleItemCount, totalItemCount);
                        mEndlessListener.onScroll(view, firstVisibleItem,
                                visibleItemCount, totalItemCount);
                   }
 }
