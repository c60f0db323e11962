/*
 * Builds a route from two LocationActivity round trips, the car-type radio group and a typed name,
 * then posts it. pick sends the request code as an extra so LocationActivity can answer with the
 * same code as its result code, and onActivityResult uses that code to fill mStart or mEnd.
 * confirm needs both picks before it sends anything, and the screen closes only after the server
 * replies with success.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.tools.ToastUtils;

/**
 * Saves a route: car type, start and destination (picked with LocationActivity) and a name.
 * Addresses are sent as "name$address", the form HomeActivity splits.
 */
public class AddPathActivity extends BaseActivity {
    private static final String TAG_ADD_PATH = "TAG_ADD_PATH";
    /**
     * These are the request codes. They are also sent to LocationActivity, which answers with them
     * as its result code. They are distinct and differ from RESULT_OK (-1) and RESULT_CANCELED
     * (0).
     */
    private static final int START = 0x09, END = 0x07;
    /**
     * These stay null until a pick succeeds, and confirm refuses to send while either one is null.
     */
    private LocationBean mStart, mEnd;
    private TextView mTvStart, mTvEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_path);
        mTvStart = (TextView) findViewById(R.id.tv_add_path_start);
        mTvEnd = (TextView) findViewById(R.id.tv_add_path_end);
    }

    public void startAddress(View v) {
        pick(START);
    }

    public void endAddress(View v) {
        pick(END);
    }

    private void pick(int code) {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("LocationActivity", code);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press in LocationActivity gives RESULT_CANCELED with no data, so nothing changes.
        // A confirmed pick returns the request code itself, for example 0x09 for 0x09.
        if (data == null || requestCode != resultCode) {
            return;
        }
        LocationBean bean = (LocationBean) data.getSerializableExtra("location");
        if (requestCode == START) {
            mStart = bean;
            mTvStart.setText(bean.getPoiName());
        } else if (requestCode == END) {
            mEnd = bean;
            mTvEnd.setText(bean.getPoiName());
        }
    }

    /**
     * The checked radio button maps to a type string, for example rb_add_path_car_3 gives "3". Any
     * other id, including -1 when nothing is checked, falls back to "1".
     */
    private String carType() {
        int checked = ((RadioGroup) findViewById(R.id.rg_add_path_car)).getCheckedRadioButtonId();
        if (checked == R.id.rb_add_path_car_2) return "2";
        if (checked == R.id.rb_add_path_car_3) return "3";
        if (checked == R.id.rb_add_path_car_4) return "4";
        return "1";
    }

    public void confirm(View v) {
        if (mStart == null) {
            ToastUtils.shortToast(this, "请选择起点");
            return;
        }
        if (mEnd == null) {
            ToastUtils.shortToast(this, "请选择终点");
            return;
        }
        String name = ((EditText) findViewById(R.id.et_add_path_name)).getText().toString().trim();
        // Points are LocationActivity's "longitude,latitude" strings. Each address goes as poiName
        // + "$" + district, for example "Gate$West", and the typed name may be empty.
        H.getInstance().requestAddPath(TAG_ADD_PATH, this, carType(), mStart.getLatLonPoint(), mEnd.getLatLonPoint(), "",
                mStart.getPoiName() + "$" + mStart.getDistrict(), name, mEnd.getPoiName() + "$" + mEnd.getDistrict(), "", new XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.shortToast(AddPathActivity.this, "添加成功");
                        finish();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the in-flight request by its tag keeps the callback from toasting or finishing
        // after the screen is gone.
        CallServer.getRequestInstance().cancelBySign(TAG_ADD_PATH);
    }
}
