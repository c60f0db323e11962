/*
 * Reads the star count and the comment text and sends them with the order_sn from "PING_JIA". On
 * success it shows a toast, goes home when the type extra is 1, and always finishes.
 */
package com.dalrilia.song.activities.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.tools.ToastUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;

/**
 * Rates the driver of an order ("PING_JIA" = order_sn). From the order-success page
 * ("EXTRA_GO_PING_JIA_TYPE" = 1) it goes home afterwards, otherwise it closes.
 */
public class PingJiaActivity extends BaseActivity {
    private static final String TAG_COMMENT = "TAG_COMMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
    }

    public void confirm(View v) {
        // The star count is sent as a string, so 4 stars becomes "4".
        int stars = ((XLHRatingBar) findViewById(R.id.rating_bar_ping_jia)).getCountSelected();
        String comment = ((EditText) findViewById(R.id.et_ping_jia)).getText().toString();
        // The arguments are sent in this order: stars, order_sn, comment. The comment is sent
        // untrimmed and may be empty.
        H.getInstance().requestComment(TAG_COMMENT, this, String.valueOf(stars), getIntent().getStringExtra("PING_JIA"), comment, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(PingJiaActivity.this, "评价成功");
                if (getIntent().getIntExtra("EXTRA_GO_PING_JIA_TYPE", 0) == 1) {
                    Intent intent = new Intent(PingJiaActivity.this, HomeActivity.class);
                    // CLEAR_TOP brings an existing HomeActivity forward and finishes every
                    // activity above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // The screen finishes in both cases. Without the type extra it simply returns to
                // its caller.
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
        // This keeps a late success from toasting or starting HomeActivity after the screen is
        // gone.
        CallServer.getRequestInstance().cancelBySign(TAG_COMMENT);
    }
}
