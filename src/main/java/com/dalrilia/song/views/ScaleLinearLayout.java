package com.dalrilia.song.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.dalrilia.song.tools.Common;

/**
 * Forces the layout's height to exactly one third of the device width, whatever its parent allows,
 * while keeping the width spec it was given.
 */
public class ScaleLinearLayout extends LinearLayout {

	private Context mContext;
	private final static String TAG = "ScaleLinearLayout";

	public ScaleLinearLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	public ScaleLinearLayout(Context context, AttributeSet attr) {
		super(context, attr);
		this.mContext = context;
	}

	public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// height is a third of the device width
		int height = Common.getDeviceWidth(mContext) / 3;
		// Width is worked out only for the log lines that follow, while the measure spec below
		// uses height alone.
		int width = Common.getDeviceWidth(mContext);
		Log.d(TAG, "DeviceWidth = " + Common.getDeviceWidth(mContext));
		Log.d(TAG, "height = " + height);
		Log.d(TAG, "width = " + width);
		Log.d(TAG, "widthMeasureSpec = " + widthMeasureSpec);
		// EXACTLY makes the height fixed; on a 1080 px wide device, 1080 / 3 = 360 px, and integer
		// division drops any remainder, so 1000 gives 333.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

}
