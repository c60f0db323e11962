package com.dalrilia.song.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Sends every touch on the layout through a GestureDetector, so the layout reacts only to gestures
 * and not to raw events. The inner listener logs taps, presses, long presses and scrolls. It
 * passes a fling to the OnHomeScrollListener only when the finger ended more than 10 px to the
 * right of where it went down. A listener must be set before such a fling, because the fling
 * handler calls it without a null check.
 */
public class MyRelativeLayout extends RelativeLayout {

    private static final String TAG = "MyRelativeLayout";
    private GestureDetector mGestureDetector;
    private OnHomeScrollListener mListener;

    public interface OnHomeScrollListener {
        public void isLeftScroll(boolean isLeft);
    }

    private Context mContext;
    public void setOnHomeScrollLitener(OnHomeScrollListener litener) {
    	this.mListener = litener;
    }

    /**
     * Each of the three constructors builds its own detector, so the layout works whether it is
     * created in code or inflated from XML.
     */
    public MyRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
        this.mGestureDetector = new GestureDetector(mContext, new LearnGestureListener());
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mGestureDetector = new GestureDetector(mContext, new LearnGestureListener());
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mGestureDetector = new GestureDetector(mContext, new LearnGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector's result is returned as-is, so the layout consumes ACTION_DOWN because
        // onDown returns true, and that is what lets it receive the later moves needed to spot a
        // fling.
        return mGestureDetector.onTouchEvent(event);//屏幕触屏事件
    }
    
    private class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG + " onSingleTapUp", e.toString());
        
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.d(TAG + " onShowPress", e.toString());
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d(TAG + " onLongPress", e.toString());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.d(TAG + " onScroll", e1.toString());
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG + " onDownd", e.toString());
            
            // Returning false here would make the layout refuse the gesture, and onFling would
            // never run.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //e1：第1个ACTION_DOWN MotionEvent
            //e2：最后一个ACTION_MOVE MotionEvent
            //velocityX：X轴上的移动速度，像素/秒
            //velocityY：Y轴上的移动速度，像素/秒
            Log.d(TAG + " d", e1.toString());
            Log.d(TAG + " e2", e2.toString());
            // Only the horizontal gap is checked: down at x=100 and up at x=115 gives 15 > 10 and
            // reports true, while a leftward or shorter fling reports nothing, and false is never
            // sent.
            if(e2.getX()-e1.getX()>10){
            	mListener.isLeftScroll(true);
            }
            return true;
        } 
    }
}
