/*
 * Shows a centred confirmation window for the order whose id arrives in the "order_id" extra.
 * Cancel closes it. Confirm sends that id through affirmClaimGoods; the window closes on success
 * and stays open with a message on failure.
 */
package com.dalrilia.song.activities.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;

public class ClaimGoodsActivity extends BaseActivity {

    public String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_goods);
        // Full width and content height, centred, so the screen shows as a dialog over the
        // previous one.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        orderId = getIntent().getStringExtra("order_id");
        initView();
    }

    private void initView() {
        findViewById(R.id.claim_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.claim_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affirmClaimGoods();
            }
        });
    }

    private void affirmClaimGoods() {
        H.getInstance().affirmClaimGoods(orderId, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onError() {
                // The message's button handler does nothing, so this screen stays open after an
                // error and confirm can be pressed again.
                showMsgDialog("提交信息失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
        });
    }

}
