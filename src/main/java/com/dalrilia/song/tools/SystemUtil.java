package com.dalrilia.song.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class SystemUtil {
    private static long lastBackPress;

    /** Clears the login and opens the login screen. */
    public static void exitLogin(Activity activity, Class<?> loginClass) {
        exitLogin(activity, loginClass, 0);
    }

    /** code reaches the login screen as "exit_code", which picks the message it shows. */
    public static void exitLogin(Activity activity, Class<?> loginClass, int code) {
        Data.token = null;
        Data.key = null;
        PreferenceUtil.cleanKeyData(activity, Data.PRE_TOKEN);
        PreferenceUtil.cleanKeyData(activity, Data.PRE_KEY);
        Intent intent = new Intent(activity, loginClass);
        intent.putExtra("exit_code", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static boolean activityIsActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** A first back press asks for a second; a second within 2 s closes the screen. */
    public static void exitBy2Click(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackPress > 2000) {
            lastBackPress = now;
            ToastUtils.shortToast(activity, "再按一次退出程序");
        } else {
            activity.finish();
        }
    }

    /** Whether the activity named className is the one in front. */
    public static boolean isForeground2(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return className.equals(tasks.get(0).topActivity.getClassName());
        }
        // No task list (the host keeps it to itself): the caller is asking about itself while resuming.
        return context instanceof Activity && className.equals(context.getClass().getName())
                && !((Activity) context).isFinishing();
    }
}
