/*
 * Base for the app's screens. It wraps each layout passed by resource id to setContentView in a
 * frame with a floating contact button, asks for runtime permissions at creation, and offers
 * shared helpers for loading overlays, alert dialogs, timed messages, speech, encryption, login
 * checks and logout. A broadcast receiver created in onCreate is registered in onResume and
 * unregistered in onPause, so push-triggered dialogs appear only while the screen is in the
 * foreground. The loading and upload overlays share the dialog field and the alert helpers share
 * msgDialog. Each new dialog replaces the previous reference, so the dismiss methods act on the
 * latest one.
 */
package com.dalrilia.song.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.activities.orders.OrdersActivity;
import com.dalrilia.song.msc.MyMsc;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PermissionsUtils;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.SystemUtil;
import com.dalrilia.song.tools.ToastUtils;
import com.dalrilia.song.tools.Translator;
import com.yanzhenjie.permission.AndPermission;

public class BaseActivity extends Activity {
    public static Toast mToast = null;
    protected  AlertDialog.Builder builder;
    /**
     * Shared by the loading and upload overlays. Showing either one dismisses and replaces
     * whatever this field holds, and both dismiss methods close it.
     */
    protected Dialog dialog = null;
    /**
     * Latest dialog built by showMsgDialog or showNoDialog; each call overwrites it.
     */
    public Dialog msgDialog;
    public Dialog messageDialgo;
    Translator translator;
    /**
     * Created in onCreate, which runs before onResume registers it.
     */
    DialogReceiver dialogReceiver;
    private LayoutInflater mLayoutInflater;
    private CustomApplication app = CustomApplication.getInstance();
    @Override
    protected void onResume() {
        // Registered here and unregistered in onPause, so the two calls must stay balanced across
        // these callbacks. The receiver only hears this action while the activity is resumed.
        IntentFilter intentFilter = new IntentFilter("com.zm.user.huowuyou");
        registerReceiver(dialogReceiver, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(dialogReceiver);
        super.onPause();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating into a FrameLayout lets the contact icon float above the subclass layout.
        // findViewById still finds the inflated views because they are children of the frame.
        FrameLayout fl = new FrameLayout(this);
        LayoutInflater.from(this).inflate(layoutResID, fl, true);
        ImageView kefu = new ImageView(this);
        kefu.setImageResource(R.mipmap.kefuqq);
        // Size and margins are raw pixels, so the icon sits 150 by 150 px, 88 px from the right
        // edge and 188 px from the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(150,150);
        params.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        params.rightMargin = 88;
        params.bottomMargin = 188;
        kefu.setLayoutParams(params);
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
                // If no installed app handles the URI, startActivity throws
                // ActivityNotFoundException and a short toast is shown instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.shortToast(BaseActivity.this, "请先安装QQ");
                }
            }
        });
        fl.addView(kefu);
        super.setContentView(fl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is added. Subclasses call setContentView after
        // super.onCreate, which keeps this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReceiver = new DialogReceiver();
        myMsc = new MyMsc(this);
        // Permissions are requested with code 101. The result comes back through
        // onRequestPermissionsResult, which forwards it to AndPermission.
        AndPermission.with(this)
                .requestCode(101)
                .permission(Manifest.permission.RECORD_AUDIO, // 录音。
                        Manifest.permission.READ_CONTACTS, // 联系人信息。
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.READ_LOGS,
                        Manifest.permission.WRITE_SETTINGS, Manifest.permission.CALL_PHONE,
                        Manifest.permission.CAMERA).send();
        PermissionsUtils.getAccessCoarseLocationPermission(this);
        PermissionsUtils.getAccessFineLocationPermission(this);
    }
    private MyMsc myMsc;
    /**
     * Speaks text through the MyMsc instance built in onCreate, so it can only be used after
     * onCreate has run.
     */
    public void sayMessage(String string){
        myMsc.startSpeaking(string);
    }
    /**
     * 判断登录是否过期
     */
    public boolean isToken(Activity activity) {
        // The in-memory token is tried first. Only when it is null or empty is the stored copy
        // loaded into Data.token, so later calls skip the preference read.
        if (StringUtils.isEmptyNull(Data.token)) {
            Data.token = PreferenceUtil.getString(this, Data.PRE_TOKEN);
            if (StringUtils.isEmptyNull(Data.token)) {
                ToastUtils.longToast(this, "登录过期，请重新登录");
                // exitLogin gets the activity passed in, while the preference read and the toast
                // use this screen.
                SystemUtil.exitLogin(activity,LoginActivity.class);
                return false;
            }
        }
        return true;
    }
    /**
     * 初始化loading
     */
    private void init() {
        dialog = new Dialog(this, R.style.NobackDialog);
        dialog.setContentView(R.layout.loading);
    }

    /**
     * 显示遮罩
     */
    public void showloading() {
        // When activityIsActive reports the screen inactive, no overlay is shown at all.
        if (SystemUtil.activityIsActive(this)) {
            if (dialog != null) {
                // Closing the old dialog before init replaces the field avoids leaving an earlier
                // overlay open with no reference to it.
                dialog.dismiss();
            }
            init();
            dialog.show();
            // Touches outside do not close it. Only dismissloading, dismissUpload or the back key
            // do, since setCancelable is left at its default.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 显示上传中 dialog
     */
    public void showUpload() {
        // Unlike showloading, this runs without the activity-state check.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.NobackDialog);
        // The window is stretched to fill the screen and centred before the upload layout is set.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(R.layout.layout_up_load);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Closes the same field as dismissloading, so either method ends whichever overlay is current.
     */
    public void dismissUpload() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * 卸载/清理dialog
     */
    public void dismissloading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void syso(String string) {
        System.out.println(string);
    }

    public void showMsgDialog(@Nullable String title,String msg,String positiveButton,DialogInterface.OnClickListener onclick){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // The empty listener still lets the button close the dialog, because AlertDialog buttons
        // dismiss it after their listener runs.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(positiveButton,onclick);
        msgDialog = builder.create();
        msgDialog.show();
    }

    public void showMsgDialog(@Nullable String title,String msg,String positiveButton,String nagBtn,DialogInterface.OnClickListener onclick){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setNegativeButton(nagBtn,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the field, which points at the dialog this call created unless
                // another message dialog was built in between.
                msgDialog.dismiss();
            }
        });
        builder.setPositiveButton(positiveButton,onclick);
        msgDialog = builder.create();
        msgDialog.show();
    }

    public void showMsgDialog(@Nullable String title,String msg,String positiveButton,String nagBtn, DialogInterface.OnClickListener onclick,DialogInterface.OnClickListener nagOnClick){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // Both buttons use the caller's listeners; a null listener just closes the dialog.
        builder.setNegativeButton(nagBtn,nagOnClick);
        builder.setPositiveButton(positiveButton,onclick);
        msgDialog = builder.create();
        msgDialog.show();
    }

    public void showMsgDialog(String message,DialogInterface.OnClickListener onclick){
        // Shows no title, a "确认" confirm button and the default cancel button.
        showMsgDialog(null,message,"确认",onclick);
    }

    public void showMsgDialog(String message,String postiveButton,DialogInterface.OnClickListener onclick){
        showMsgDialog(null,message,postiveButton,onclick);
    }

    public void dismissMsgDialog(){
        msgDialog.dismiss();
    }

    public void showNoDialog(String messge,@Nullable DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messge);
        // A null listener gets a no-op one, so the single button always appears and simply closes
        // the dialog.
        if(listener!=null){
            builder.setPositiveButton("确认", listener);
        }else {
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        msgDialog = builder.create();
        msgDialog.show();
    }

    class DialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            syso("推送---- braod");
            // Any value of the "asd" extra other than 1 takes the second branch, including a
            // missing extra, which reads as 0. Both branches open OrdersActivity from the confirm
            // button.
            int type = intent.getIntExtra("asd",0);
            if(type == 1){
                ToastUtils.shortToast(BaseActivity.this,"测试1");
                showMsgDialog("sdafdsa1", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BaseActivity.this, OrdersActivity.class));
                    }
                });
            }else {
                ToastUtils.shortToast(BaseActivity.this,"测试2");
                showMsgDialog("sdafdsa2", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BaseActivity.this, OrdersActivity.class));
                    }
                });
            }
        }
    }

    /**
     * The dialog closes itself after `time` milliseconds. Each call replaces messageDialgo; the
     * delayed task closes the dialog that its own call showed.
     */
    public void showTimeDialog(String msg,long time){
        messageDialgo = new Dialog(this,R.style.MessageDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_message,null);
        TextView textView = (TextView) view.findViewById(R.id.msg_content);
        textView.setText(msg);
        messageDialgo.setContentView(view);
        messageDialgo.show();
        final Dialog shown = messageDialgo;
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.dismiss();
            }
        },time);
    }

    public String jiami(String msg){
        String password = null;
        // Null or empty input returns null without creating the Translator.
        if (!StringUtils.isEmptyNull(msg)) {
            try {
                translator = new Translator();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
               // If this step throws, the exception is printed and null is returned.
               password = String.valueOf(translator.encrypt(msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
              return password;
    }

    public void exit(){
        // Stops push, clears the stored user, key and token, then hands off to the login screen
        // and closes this one.
        JPushInterface.stopPush(this);
        PreferenceUtil.cleanKeyData(this,Data.PRE_USER);
        PreferenceUtil.cleanKeyData(this,Data.PRE_KEY);
        PreferenceUtil.cleanKeyData(this,Data.PRE_TOKEN);
        SystemUtil.exitLogin(this,LoginActivity.class);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the AndPermission request made in onCreate receives them.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
