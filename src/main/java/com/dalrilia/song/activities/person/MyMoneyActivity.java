/*
 * Shows the user's wallet balance. It reads the cached user JSON from preferences and falls back
 * to requestUserInfo when no user with a mobile number is cached. Once the screen has been paused,
 * every resume fetches the user again, caches the result and updates the balance text. Buttons
 * open the charge and transaction-detail screens.
 */
package com.dalrilia.song.activities.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.ChargeActivity;
import com.dalrilia.song.activities.TransactionDetailActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.User;
import com.dalrilia.song.resp.UserResp;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;

/**
 * Description : 个人钱包界面
 */
public class MyMoneyActivity extends BaseActivity {

    private final static String TAG_MONEY = "TAG_MONEY";
    private CallServer callServer = CallServer.getRequestInstance();
    /**
     * Signs user-info requests so that onDestroy can cancel them by this tag.
     */
    private final static String TAG_USER_INFO = "TAG_MONEY_USER_INFO";

    private TextView mTvMoney;

    /**
     * Set in onPause, cleared by a successful fetch, and makes onResume fetch again.
     */
    private boolean mIsPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        mTvMoney = (TextView) findViewById(R.id.tv_my_money);

        initData();
    }

    private void initData() {
        String s = PreferenceUtil.getString(this, Data.PRE_USER);
        User user = GsonUtil.gson().fromJson(s, User.class);
        // A null parse result or an empty mobile number sends the screen to requestUser instead of
        // the cached balance.
        if (user != null && !StringUtils.isEmptyNull(user.getMobile())) {
            mTvMoney.setText(user.getUser_money());
        } else {
            requestUser();
        }
    }

    private void requestUser() {
        H.getInstance().requestUserInfo(TAG_USER_INFO, this, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                mIsPause = false;

                UserResp resp = GsonUtil.gson().fromJson(result, UserResp.class);
                // The fetched user is cached and its balance shown, with or without a mobile.
                PreferenceUtil.setString(MyMoneyActivity.this, Data.PRE_USER,
                        GsonUtil.gson().toJson(resp.getResult()));
                // A null result leaves the balance text unchanged.
                if (resp.getResult() != null) {
                    mTvMoney.setText(resp.getResult().getUser_money());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    public void back(View view) {
        finish();
    }

    public void charge(View view) {
        startActivity(new Intent(this, ChargeActivity.class));

    }

    public void titleRight(View view) {
        startActivity(new Intent(this, TransactionDetailActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, returning from ChargeActivity follows an onPause, so the balance is
        // reloaded from the server.
        if (mIsPause) {
            requestUser();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsPause = false;
        // Cancels the pending user request when the screen closes.
        callServer.cancelBySign(TAG_USER_INFO);
    }
}
