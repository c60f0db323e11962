/*
 * Shows one message fetched by the id passed in the starting Intent. onCreate sends the detail
 * request under a fixed tag, and the success callback parses the response and fills the category,
 * time and text views. onDestroy cancels whatever is still pending under that tag.
 */
package com.dalrilia.song.activities.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Message;
import com.dalrilia.song.resp.MsgResp;
import com.dalrilia.song.tools.DateUtil;
import com.dalrilia.song.tools.GsonUtil;

/**
 * One notice ("EXTRA_MSG_DETAIL" = um_id); reading it marks it read.
 */
public class MessageDetailActivity extends BaseActivity {
    /**
     * This sign is shared by the request and its cancellation in onDestroy, so both must use the
     * same string.
     */
    private static final String TAG_MSG_DETAIL = "TAG_MSG_DETAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // The id is read from the "EXTRA_MSG_DETAIL" extra; if the caller leaves that extra out,
        // null is passed on to the request.
        H.getInstance().requestMsgDetail(TAG_MSG_DETAIL, this, getIntent().getStringExtra("EXTRA_MSG_DETAIL"), new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // The response JSON is unwrapped through MsgResp, and add_time is turned into
                // display text by DateUtil.toDate.
                Message message = GsonUtil.gson().fromJson(result, MsgResp.class).getResult();
                ((TextView) findViewById(R.id.tv_message_detail_type)).setText(message.getCategory());
                ((TextView) findViewById(R.id.tv_message_detail_time)).setText(DateUtil.toDate(message.getAdd_time()));
                ((TextView) findViewById(R.id.tv_message_detail_content)).setText(message.getMessage());
            }

            // On failure the views keep the text set in the layout.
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
        CallServer.getRequestInstance().cancelBySign(TAG_MSG_DETAIL);
    }
}
