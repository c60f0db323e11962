/*
 * Turns push messages into app events by type: the type comes from the extras JSON, and the raw
 * message text goes to the matching CustomApplication method. A "claim" message differs: its own
 * JSON gives an order_id, and ClaimGoodsActivity is opened for it.
 */
package com.dalrilia.song.servicies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.activities.dialog.ClaimGoodsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push SDK's custom messages: EXTRA_EXTRA holds {"type":...}, EXTRA_MESSAGE the payload,
 * which goes to the listener the application holds for that type.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents without extras, or that are not custom messages, are ignored.
        if (bundle == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        CustomApplication app = CustomApplication.getInstance();
        try {
            // Malformed extras or a missing "type" throw JSONException, caught below, so nothing
            // is dispatched.
            String type = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("type");
            System.out.println("PushReceiver type = " + type + " , message = " + message);
            if ("accept".equals(type)) {
                app.addAcceptOrder(message);
            } else if ("cancel".equals(type)) {
                app.addCancelOrderListener(message);
            } else if ("finish".equals(type)) {
                app.addFinishOrderListener(message);
            } else if ("message".equals(type)) {
                app.addNewMessage(message);
            } else if ("login_other".equals(type)) {
                app.addLoginOtherListener(message);
            } else if ("push_order".equals(type)) {
                // The message must be a plain integer, e.g. " 42 " is trimmed to 42; the catch
                // below covers only JSON errors.
                app.addPushOrderListener(Integer.parseInt(message.trim()));
            } else if ("claim".equals(type)) {
                Intent claim = new Intent(context, ClaimGoodsActivity.class);
                // A receiver context has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                claim.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Here the message is itself JSON, e.g. {"order_id":"88"} puts "88" in the extra.
                claim.putExtra("order_id", new JSONObject(message).getString("order_id"));
                context.startActivity(claim);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
