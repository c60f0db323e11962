/*
 * While started, registers a listener on the shared CustomApplication and removes it again in
 * onDestroy. Each notice is a JSON string whose time field is formatted through DateUtil and kept
 * in loginTime. A new-task DialogActivity is then launched with a warning built from that time.
 * onBind throws, so the service can only be used through startService.
 */
package com.dalrilia.song.servicies;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.activities.dialog.DialogActivity;
import com.dalrilia.song.callBacks.LoginOtherListener;
import com.dalrilia.song.tools.DateUtil;
import com.dalrilia.song.tools.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyService extends Service {

    /**
     * Fetched when the service object is constructed; the listener is attached to and detached
     * from this shared instance.
     */
    private CustomApplication app = CustomApplication.getInstance();
    private String loginTime;
    public MyService() {
    }
    public MyService(Application application) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once detached, notices that arrive after the service stops no longer launch
        // DialogActivity from it.
        app.setLoginOtherListener(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("MyService onStartCommand");
        app.setLoginOtherListener(loginOtherListener);
        return super.onStartCommand(intent, 3, startId);
    }

    // 账户在其他手机登录时弹出提示
    private LoginOtherListener loginOtherListener = new LoginOtherListener()
    {
        @Override
        public void result(String result) {
            if(result != null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the key is absent, so a notice without
                    // time is caught below and no dialog is shown.
                    String time = jsonObject.getString("time");
                    if(!StringUtils.isEmptyNull(time)) {
                        // loginTime is a field, so an empty time keeps the previous notice's value,
                        // or null before any notice.
                        loginTime = DateUtil.toDate(time);
                    }
                    System.out.println("MyService result time = " + result);

                    Intent intent = new Intent();
                    // A Service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(DialogActivity.EXTRA, "账户在" + loginTime + "于其他手机登录，请注意保护好您的账户");
                    intent.putExtra(DialogActivity.GO_STATUS, DialogActivity.TAG_LOGIN_OTHER);
                    intent.setClass(getApplicationContext(), DialogActivity.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void showMsgDialog(@Nullable String title, String message, String posi, DialogInterface.OnClickListener onclick) {
        System.out.println("MyService showMsgDialog");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(posi, onclick);

        final android.app.AlertDialog dialog = builder.create();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Portrait screens get the full width and others 80 percent of it: a 1080x1920 display
        // gives 1080, a 1920x1080 display gives 1536.
        if (dm.heightPixels > dm.widthPixels) {
            lp.width = dm.widthPixels;
        } else {
            lp.width = (int) (dm.widthPixels * 0.8f);
        }
        dialog.getWindow().setAttributes(lp);
        // A Service has no activity window to attach a dialog to, so the dialog is raised as a
        // system alert window.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

    }

}
