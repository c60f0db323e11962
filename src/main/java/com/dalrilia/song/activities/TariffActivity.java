/*
 * Shows the fee rules for a city in a WebView. The page address is Url.getFeeRule plus "/adcode/"
 * plus the current Data.adcode, and the title shows Data.city. Picking a city in OpenCityActivity
 * swaps the last path segment for the chosen adcode and reloads the page. Pulling down reloads the
 * page after 1.5 seconds. initView looks up the many fee TextViews and setData clears them, while
 * request() builds a signed POST with empty callbacks.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.HttpApi;
import com.dalrilia.song.apis.Url;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.DefaultUtils;
import com.dalrilia.song.tools.ZiMuUtil;
import com.dalrilia.song.tools.siderbarUtil.SortModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

/**
 * Description : 资费说明
 */
public class TariffActivity extends BaseActivity {

    private TextView mTvAddress;

    private TextView minBZQiBu;
    private TextView minBZQiBuAfter;
    private TextView minBZTiji;
    private TextView minBZZaiZhong;
    private TextView commonBZQiBu;
    private TextView commonBZQiBuAfter;
    private TextView commonBZTiji;
    private TextView commonBZZaiZhong;

    private TextView minHCQiBu;
    private TextView minHCQiBuAfter;
    private TextView minHCTiji;
    private TextView minHCZaiZhong;
    private TextView commonHCQiBu;
    private TextView commonHCQiBuAfter;
    private TextView commonHCTiji;
    private TextView commonHCZaiZhong;

    private TextView banche;
    private TextView banyun;
    private TextView fancheng;
    private TextView daikuan;

    private static final String TAG_TARIFF = "TAG_TARIFF";
    /**
     * Request code for the city picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CODE_OPEN_CITY = 300;
    private PtrClassicFrameLayout mPtr;
    private WebView web;
    private CallServer callServer = CallServer.getRequestInstance();
    /**
     * Starts as the fee-rule base followed by "/adcode/". initData appends the code once, and the
     * swap in onActivityResult relies on the code being the segment after the last slash.
     */
    private String mUrl = Url.getFeeRule + "/adcode/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traiff);

        initView();

        // web is assigned after initView but before initData, which loads the page into it, so
        // initData has to stay after this assignment.
        web = (WebView) findViewById(R.id.web_tariff);
        DefaultUtils.setWebView(web);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_tariff);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After 1.5 seconds the page is reloaded and the header is closed at once, without
                // waiting for the reload to finish.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        web.reload();
                        mPtr.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the WebView content can be pulled down, that is,
                // when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, web, header);
            }
        });

        initData();
    }

    private void initView() {
        mTvAddress = (TextView) findViewById(R.id.tv_tariff_title_address);
        minBZQiBu = (TextView) findViewById(R.id.tv_tariff_min_mbz_qibu);
        minBZQiBuAfter = (TextView) findViewById(R.id.tv_tariff_min_mbz_qib_after);
        minBZTiji = (TextView) findViewById(R.id.tv_tariff_min_mbz_tiji);
        minBZZaiZhong = (TextView) findViewById(R.id.tv_tariff_min_mbz_zaizhong);
        commonBZQiBu = (TextView) findViewById(R.id.tv_tariff_common_mbz_qibu);
        commonBZQiBuAfter = (TextView) findViewById(R.id.tv_tariff_common_mbz_qib_after);
        commonBZTiji = (TextView) findViewById(R.id.tv_tariff_common_mbz_tiji);
        commonBZZaiZhong = (TextView) findViewById(R.id.tv_tariff_common_mbz_zaizhong);

        minHCQiBu = (TextView) findViewById(R.id.tv_tariff_min_hz_qibu);
        minHCQiBuAfter = (TextView) findViewById(R.id.tv_tariff_min_hz_qib_after);
        minHCTiji = (TextView) findViewById(R.id.tv_tariff_min_hz_tiji);
        minHCZaiZhong = (TextView) findViewById(R.id.tv_tariff_min_hz_zaizhong);
        commonHCQiBu = (TextView) findViewById(R.id.tv_tariff_common_hz_qibu);
        commonHCQiBuAfter = (TextView) findViewById(R.id.tv_tariff_common_hz_qib_after);
        commonHCTiji = (TextView) findViewById(R.id.tv_tariff_common_hz_tiji);
        commonHCZaiZhong = (TextView) findViewById(R.id.tv_tariff_common_hz_zaizhong);

        banche = (TextView) findViewById(R.id.tv_tariff_banche_or_huidan);
        banyun = (TextView) findViewById(R.id.tv_tariff_banyun);
        fancheng = (TextView) findViewById(R.id.tv_tariff_fancheng);
        daikuan = (TextView) findViewById(R.id.tv_tariff_daikuan);
    }

    private void initData() {
        // With adcode A, mUrl becomes base + "/adcode/A". Because this appends to the field,
        // calling initData twice would add the code twice.
        mUrl = mUrl + Data.adcode;
        web.loadUrl(mUrl);
        mTvAddress.setText(Data.city);
    }

    /**
     * 初始化数据
     */
    private void setData() {
        // Passing null clears each of the twenty fee TextViews to empty text.
        minBZQiBu.setText(null);
        minBZQiBuAfter.setText(null);
        minBZTiji.setText(null);
        minBZZaiZhong.setText(null);

        commonBZQiBu.setText(null);
        commonBZQiBuAfter.setText(null);
        commonBZTiji.setText(null);
        commonBZZaiZhong.setText(null);

        minHCQiBu.setText(null);
        minHCQiBuAfter.setText(null);
        minHCTiji.setText(null);
        minHCZaiZhong.setText(null);

        commonHCQiBu.setText(null);
        commonHCQiBuAfter.setText(null);
        commonHCTiji.setText(null);
        commonHCZaiZhong.setText(null);

        banche.setText(null);
        banyun.setText(null);
        fancheng.setText(null);
        daikuan.setText(null);
    }

    private void request() {
        // Builds and sends the request only when isToken(this) returns true.
        if (isToken(this)) {
            HttpApi api = new HttpApi(null);
            // Whole seconds by integer division (12,999 ms gives 12), combined with
            // Data.curSystemTime and sent as the "time" string.
            String time = String.valueOf(System.currentTimeMillis() / 1000 + Data.curSystemTime);
            api.addReqString("time", time);
            // The sign covers both token and time, but only time and sign are sent as parameters.
            // The map is passed through ZiMuUtil.ziMuSort, and the resulting string is hashed with
            // ZiMuUtil.getMD5.
            HashMap<String, String> signMap = new HashMap<>();
            signMap.put("token", Data.token);
            signMap.put("time", time);
            String sign = ZiMuUtil.getMD5(ZiMuUtil.ziMuSort(signMap));
            api.addReqString("sign", sign);
            api.addResultPostRequest(TAG_TARIFF, new XCallBack() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onError() {
                }
            });
        }
    }


    public void back(View v) {
        finish();
    }

    /**
     * 选择地址
     */
    public void selectAddress(View v) {
        Intent intent = new Intent(this, OpenCityActivity.class);
        // The city picker is opened with the OPEN_CITY extra set to 1, and its result comes back
        // through onActivityResult under REQUEST_CODE_OPEN_CITY.
        intent.putExtra("OPEN_CITY", 1);
        startActivityForResult(intent, REQUEST_CODE_OPEN_CITY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == REQUEST_CODE_OPEN_CITY) {
            // The picked city arrives as a Serializable SortModel under the "result" key, and its
            // name replaces the title text.
            SortModel sortModel = (SortModel) data.getSerializableExtra("result");
            mTvAddress.setText(sortModel.getName());
            // Example of the swap: ".../adcode/A" cut at its last slash gives ".../adcode", then
            // "/B" is added to give ".../adcode/B". Repeated picks keep replacing only the final
            // segment.
            mUrl = mUrl.substring(0, mUrl.lastIndexOf("/"));
            mUrl = mUrl + "/" + sortModel.getAdcode();
            syso("Tariff mUrl = " + mUrl + " , sortModel = " + sortModel.toString());
            web.loadUrl(mUrl);
        }
    }
}
