/*
 * Shows the about screen, filling tv_version with a fixed prefix followed by the version name from
 * SystemUtil; back(View) closes the screen.
 */
package com.dalrilia.song.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.tools.SystemUtil;

public class AboutMeActivity extends BaseActivity{

	private TextView tvVersion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		
		// The view is looked up after setContentView, because findViewById finds nothing before
		// the layout is set.
		tvVersion = (TextView) findViewById(R.id.tv_version);
		tvVersion.setText("快斑快运"+SystemUtil.getVersionName(this));
	}
	
	public void back(View view){
		finish();
	}
	
}
