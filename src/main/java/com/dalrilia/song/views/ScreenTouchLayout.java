package com.dalrilia.song.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Tells an optional listener about each finger-up on this layout or its children, while still
 * passing every event on to normal dispatch.
 */
public class ScreenTouchLayout extends RelativeLayout {

	private static final String TAG = "ScreenTouchLayout";
	ScreenTouchListener mListener;

	public void setScreenTouchListener(ScreenTouchListener listener) {
		this.mListener = listener;
	}

	public interface ScreenTouchListener {
		public void actionUp(MotionEvent event);
	}

	public ScreenTouchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScreenTouchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenTouchLayout(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The hook is in dispatchTouchEvent, not onTouchEvent, so it sees ACTION_UP before any
		// child can consume it. The listener is called first, and then the event still goes to
		// super, so children behave as usual.
		if(ev.getAction() == MotionEvent.ACTION_UP){
			if (mListener != null) {
				mListener.actionUp(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
