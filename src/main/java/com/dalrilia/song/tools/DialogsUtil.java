/*
 * Opens the app's dialogs from one place. Each custom dialog is built with the NobackDialog style
 * and the caller's listener and shown at once, while showMsgDialog builds a standard AlertDialog
 * whose title and negative button appear only when their text is given.
 */
package com.dalrilia.song.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalrilia.song.R;
import com.dalrilia.song.dialogs.AddTipDialog;
import com.dalrilia.song.dialogs.BaoZhangDialog;
import com.dalrilia.song.dialogs.BeiZhuDialog;
import com.dalrilia.song.dialogs.ChargeDialog;
import com.dalrilia.song.dialogs.NeedDialog;
import com.dalrilia.song.dialogs.PayDialog;
import com.dalrilia.song.dialogs.PayPWDialog;
import com.dalrilia.song.dialogs.ShareDialog;

public class DialogsUtil {
    /**
     * Every show method returns right after show(), so results come only through the listener.
     */
    public static void showNeedDialog(Activity activity, NeedDialog.OnNeedResultListener listener) {
        new NeedDialog(activity, R.style.NobackDialog, listener).show();
    }

    public static void showBeiZhuDialog(Activity activity, BeiZhuDialog.BeiZhuListener listener) {
        new BeiZhuDialog(activity, R.style.NobackDialog, listener).show();
    }

    /**
     * Unlike its neighbours, this dialog takes no listener.
     */
    public static void showBaoZhangDialog(Activity activity) {
        new BaoZhangDialog(activity, R.style.NobackDialog).show();
    }

    /** The pay-type dialog. */
    public static void zhifu(Activity activity, PayDialog.OnPayTypeListener listener) {
        new PayDialog(activity, R.style.NobackDialog, listener).show();
    }

    public static void showPayPWDialog(Activity activity, PayPWDialog.OnPasswordListener listener) {
        new PayPWDialog(activity, R.style.NobackDialog, listener).show();
    }

    public static void showChargeDialog(Activity activity, ChargeDialog.ChargeChoseListener listener) {
        new ChargeDialog(activity, R.style.NobackDialog, listener).show();
    }

    public static void showAddTipDialog(Activity activity, AddTipDialog.OnAddTipListener listener) {
        new AddTipDialog(activity, R.style.NobackDialog, listener).show();
    }

    public static void showShareDialog(Activity activity, ShareDialog.OnShareResultListener listener) {
        new ShareDialog(activity, R.style.NobackDialog, listener).show();
    }

    /** An empty negative text leaves out the negative button. */
    public static void showMsgDialog(Activity activity, String title, String msg, String positive, String negative,
                                     DialogInterface.OnClickListener onPositive) {
        // The negative listener is null, so that button, if shown, just dismisses the dialog.
        showMsgDialog(activity, title, msg, positive, negative, onPositive, null);
    }

    public static void showMsgDialog(Activity activity, String title, String msg, String positive, String negative,
                                     DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Empty, blank or "null" titles are left out rather than shown as text.
        if (!StringUtils.isEmptyNull(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // The positive button is always added; a null listener still dismisses on press.
        builder.setPositiveButton(positive, onPositive);
        // A negative text of "null" also counts as empty: showMsgDialog(a, "", "Sure?", "OK",
        // null, l) shows one button and no title.
        if (!StringUtils.isEmptyNull(negative)) {
            builder.setNegativeButton(negative, onNegative);
        }
        // The activity must still be live here; SystemUtil.activityIsActive can check that first.
        builder.create().show();
    }
}
