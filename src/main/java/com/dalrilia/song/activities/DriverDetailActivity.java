/*
 * Fetches one driver's detail by the id in the intent and fills the name, phone, plate, car type,
 * rank and picture views from the reply. The rank and picture are set only when the server sends
 * them.
 */
package com.dalrilia.song.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.DriverDetail;
import com.dalrilia.song.resp.DriverDetailResp;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.StringUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One of the user's drivers ("EXTRA_DRIVER_DETAIL" = driver_id).
 */
public class DriverDetailActivity extends BaseActivity {
    /**
     * onDestroy cancels the request under this tag.
     */
    private static final String TAG_DRIVER_DETAIL = "TAG_DRIVER_DETAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_detail);
        // A missing "EXTRA_DRIVER_DETAIL" extra passes null as the driver id.
        H.getInstance().requestDriverDetail(TAG_DRIVER_DETAIL, this, getIntent().getStringExtra("EXTRA_DRIVER_DETAIL"), new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // The driver is read from the result object of the reply.
                DriverDetail driver = GsonUtil.gson().fromJson(result, DriverDetailResp.class).getResult();
                ((TextView) findViewById(R.id.tv_driver_detail_name)).setText(driver.getNickname());
                ((TextView) findViewById(R.id.tv_driver_detail_phone)).setText(driver.getMobile());
                ((TextView) findViewById(R.id.tv_driver_detail_car_num)).setText(driver.getCar_plate());
                ((TextView) findViewById(R.id.tv_driver_detail_car_type)).setText(driver.getCar_type());
                // The rank is shown as text with "分" appended and on the bar as truncated whole
                // stars, so "3.9" gives 3 stars.
                if (!StringUtils.isEmptyNull(driver.getRank())) {
                    ((TextView) findViewById(R.id.tv_driver_detail_rank)).setText(driver.getRank() + "分");
                    ((XLHRatingBar) findViewById(R.id.rating_bar_driver_detail)).setCountSelected((int) Double.parseDouble(driver.getRank()));
                }
                if (!StringUtils.isEmptyNull(driver.getHead_pic())) {
                    // All backslashes are stripped from the picture URL before loading, as on the
                    // accept screen.
                    ImageLoader.getInstance().displayImage(driver.getHead_pic().replace("\\", ""),
                            (CircularImageView) findViewById(R.id.iv_driver_detail_img), CustomApplication.options, null);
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
        CallServer.getRequestInstance().cancelBySign(TAG_DRIVER_DETAIL);
    }
}
