/*
 * A screen for finding a driver from the text typed into a search box and adding the driver the
 * user taps. Text changes drive requestSearch, which sends one search through H and fills the
 * adapter with the single driver in the reply. A tap on that row calls addDriver, which sends the
 * driver id and closes the screen on success. isStopSearch is shared between the text watcher and
 * the search callbacks so that no new search starts while one is pending. onDestroy cancels both
 * request tags.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.person.MyDriverActivity;
import com.dalrilia.song.adapters.MyDriverAdapter;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.resp.AddDriverResp;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AddDriverActivity extends BaseActivity {

	private EditText mSearch;
	private ListView mListView;
	private MyDriverAdapter mAdapter;
	private PtrClassicFrameLayout mPtr;
	private List<Driver> mData;
	private static final String TAG_ADD_DRIVER = "TAG_ADD_DRIVER";
	private static final String TAG_SEARCH_DRIVER = "TAG_SEARCH_DRIVER";
	private CallServer callServer = CallServer.getRequestInstance();
	boolean isStopSearch;
	private int status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_driver);
		initView();
	}

	private void initView() {
		mSearch = (EditText) findViewById(R.id.et_add_driver_search);
		mListView = (ListView) findViewById(R.id.lv_add_driver);
		mAdapter = new MyDriverAdapter(this);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Driver d = (Driver) mAdapter.getItem(position);
				if(d != null){
					addDriver(d);
				}
			}
		});
		// Both onTextChanged and afterTextChanged run for each edit. On the edit that brings the
		// text to 11 characters, onTextChanged sets isStopSearch and sends the search.
		// afterTextChanged for that same edit then sees the flag and sends nothing.
		mSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(!isStopSearch){
					requestSearch();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!isStopSearch){
					requestSearch();
				}
			}
		});
	}
	
	/**
	 * A search is sent only once the box holds at least 11 characters. isStopSearch is set before
	 * the request so further edits send no second one. The reply clears it, so a later edit
	 * searches again.
	 */
	private void requestSearch(){
		// For example, 10 characters only logs, while 11 or more sends the full text as the query.
		if(!StringUtils.isEmptyNull(mSearch.getText().toString()) && mSearch.getText().length() >= 11){
			isStopSearch = true;
			
			H.getInstance().requestSearchDriver(TAG_SEARCH_DRIVER, this, mSearch.getText().toString(), new XCallBack() {
				
				@Override
				public void onSuccess(String result) {
					// Each reply replaces the list with a new one that holds only the result of
					// the response, so the list shows at most one driver.
					mData = new ArrayList<Driver>();
					isStopSearch = false;
					AddDriverResp entity = GsonUtil.gson().fromJson(result,
							AddDriverResp.class);
					mData.add(entity.getResult());
					mAdapter.setGroup(mData);
					dismissloading();
				}
				
				@Override
				public void onError() {
					dismissloading();
					isStopSearch = false;
				}
			});
		}else{
			syso("addDriver search  return");
		}
	}
	
	private void addDriver(Driver d){
		if(d != null){
			H.getInstance().requestAddDriver(TAG_ADD_DRIVER, AddDriverActivity.this, d.getDriver_id(), new XCallBack() {
				
				@Override
				public void onSuccess(String result) {
					ToastUtils.shortToast(AddDriverActivity.this, "添加成功，去我的司机看看吧！");
					// On success the screen closes without opening the driver list; back is the
					// path that opens MyDriverActivity.
					AddDriverActivity.this.finish();
				}
				
				@Override
				public void onError() {
					dismissloading();
				}
			});
		}
	}

	/**
	 * Opens MyDriverActivity and finishes this screen so it is not left on the back stack.
	 */
	public void back(View v){
		
	    	startActivity(new Intent(this, MyDriverActivity.class));
	    	finish();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending work under the same signs that were passed to H for the add and search
		// requests.
		callServer.cancelBySign(TAG_ADD_DRIVER);
		callServer.cancelBySign(TAG_SEARCH_DRIVER);
	}
}
