/*
 * Requests the open cities, sorts them with PinyinComparator and shows one row per city in a plain
 * ArrayAdapter. mCities and the adapter rows are filled in the same order, so a tapped row
 * position picks the matching SortModel. That model is sent back under "result" with the caller's
 * "OPEN_CITY" value as the result code.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.siderbarUtil.PinyinComparator;
import com.dalrilia.song.tools.siderbarUtil.SortModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists the open cities by first letter. A tap answers the caller's "OPEN_CITY" code with the
 * chosen city under "result".
 */
public class OpenCityActivity extends BaseActivity {
    private static final String TAG_OPEN_CITY = "TAG_OPEN_CITY";
    /**
     * This list keeps the same order as the adapter rows. It is empty until the request succeeds,
     * and so is the list view.
     */
    private List<SortModel> mCities = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_city);
        ListView listView = (ListView) findViewById(R.id.lv_open_city);
        // The rows are plain strings built from each city's first letter and name, for example "B
        // Name".
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes mCities directly, which works only because the rows were
                // added from mCities in order.
                intent.putExtra("result", mCities.get(position));
                // The caller's request code is sent back as the result code, and it is 0 when the
                // extra is missing.
                setResult(getIntent().getIntExtra("OPEN_CITY", 0), intent);
                finish();
            }
        });
        requestData();
    }

    private void requestData() {
        H.getInstance().requestOpenCity(TAG_OPEN_CITY, this, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    String cities = new JSONObject(result).getJSONArray("result").toString();
                    // The result array is parsed into a new list and sorted, and only then are the
                    // adapter rows rebuilt from it.
                    mCities = new ArrayList<>(Arrays.asList(GsonUtil.gson().fromJson(cities, SortModel[].class)));
                    Collections.sort(mCities, new PinyinComparator());
                    // Clearing first makes the rows match mCities exactly, even if the request is
                    // answered more than once.
                    mAdapter.clear();
                    for (SortModel city : mCities) {
                        mAdapter.add(city.getFirst_char() + "  " + city.getName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        // This stops a late reply from filling an adapter that belongs to a destroyed screen.
        CallServer.getRequestInstance().cancelBySign(TAG_OPEN_CITY);
    }
}
