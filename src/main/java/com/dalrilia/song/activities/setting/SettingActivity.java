/*
 * Settings menu whose click handlers each open one screen through the shared open helper. The
 * exceptions are back, which closes the menu, and logout, which shows a confirmation dialog and
 * calls exit from that dialog's click listener.
 */
package com.dalrilia.song.activities.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.activities.BlackListActivity;
import com.dalrilia.song.activities.CarTypeActivity;
import com.dalrilia.song.activities.PWMangerActivity;
import com.dalrilia.song.activities.PathActivity;
import com.dalrilia.song.activities.ShareActivity;

/**
 * 设置: one row for each account screen, and log-out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    /**
     * Starts the given activity class with a plain explicit Intent that carries no extras; this
     * screen is not finished, so it stays on the back stack.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    public void password(View v) {
        open(PWMangerActivity.class);
    }

    public void changePassword(View v) {
        open(ChargePWActivity.class);
    }

    public void resetPassword(View v) {
        open(ChargePWActivity2.class);
    }

    public void path(View v) {
        open(PathActivity.class);
    }

    public void blackList(View v) {
        open(BlackListActivity.class);
    }

    public void share(View v) {
        open(ShareActivity.class);
    }

    public void carType(View v) {
        open(CarTypeActivity.class);
    }

    public void feedback(View v) {
        open(FeedbackActivity.class);
    }

    public void about(View v) {
        open(AboutMeActivity.class);
    }

    public void logout(View v) {
        // exit is not called directly here; it runs only from the dialog's click listener.
        showMsgDialog("您确定要退出登录么？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        });
    }

    public void back(View v) {
        finish();
    }
}
