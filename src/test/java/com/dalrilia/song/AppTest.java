/*
 * Base class for the Robolectric screen tests. Its static block starts one StubServer for the
 * whole JVM and publishes the address in the song.service property. Before each test, resetSession
 * clears the app's static session fields and grants permissions. Tests seed data straight over
 * HTTP with post and loggedIn, or drive screens with start, type and click. Replies arrive on
 * other threads and are posted to the main looper, so the helpers call idle and waitFor poll until
 * the expected state shows up.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalrilia.song.activities.LocationActivity;
import com.dalrilia.song.activityUtil.HomeUtil;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric against the replacement server, started once on a free port of
 * 127.0.0.1 before the app's Url class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every test class loaded in this JVM talks to the same server and its accumulated
     * data.
     */
    protected static final StubServer SERVER;
    /**
     * Seed for newMobile. The first call returns 13700000001, the next 13700000002, so no two
     * tests register the same user.
     */
    private static final AtomicLong MOBILES = new AtomicLong(13700000000L);

    static {
        try {
            // Port 0 lets the operating system pick a free port. port() reads back the one
            // actually bound.
            SERVER = StubServer.start(0);
        } catch (IOException e) {
            // A failed start makes the class unloadable, so no test runs without a server.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("song.service", "http://127.0.0.1:" + SERVER.port());
    }

    protected String mobile;

    /**
     * Runs before every test. Clearing the statics keeps one test's login, push id or city from
     * leaking into the next, since static fields can outlive a single test.
     */
    @Before
    public void resetSession() throws Exception {
        // HomeUtil keeps the application it first saw: one per process on a device, one per test here.
        Field held = HomeUtil.class.getDeclaredField("app");
        // The field is private, so reflection must lift the access check before set works.
        held.setAccessible(true);
        held.set(null, RuntimeEnvironment.getApplication());
        Data.token = null;
        Data.key = null;
        Data.RID = null;
        Data.city = null;
        // The person has granted what the screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                android.Manifest.permission.READ_LOGS, android.Manifest.permission.WRITE_SETTINGS,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.CAMERA);
        // These statics are cleared as well: the city code set by the city picker and the payment
        // choice of the confirm screen.
        Data.adcode = null;
        com.dalrilia.song.activities.orders.ConfirmOrderActivity.pay_type = null;
    }

    protected static String newMobile() {
        return String.valueOf(MOBILES.incrementAndGet());
    }

    /** Calls the server as another program would (the driver side, or a test's setup). */
    protected static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Keys must come in name/value pairs, and only values are URL-encoded. For example
            // ("mobile", "137", "flag", "1") becomes mobile=137&flag=1. An odd count fails at kv[i
            // + 1].
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + SERVER.port() + path).openConnection();
        // Turning on output makes HttpURLConnection send the body as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // The whole reply body is parsed as one JSON object. A reply that is not JSON, or an error
        // status that makes getInputStream throw, fails the caller.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A registered user, logged in as the login screen leaves it. */
    protected void loggedIn() throws Exception {
        mobile = newMobile();
        // Asks the server to issue a code for this number. The code is then read back with
        // SERVER.smsCode instead of from a message.
        post("/api/user/sendSmsCode", "mobile", mobile, "flag", "1");
        // Registering with that code returns data.result, which holds the session token and key.
        JSONObject login = post("/api/user/reg", "mobile", mobile, "code", SERVER.smsCode(mobile)).getJSONObject("data").getJSONObject("result");
        Data.token = login.getString("token");
        Data.key = login.getString("key");
        // Saved both in Data and in preferences, so screens that read either source see the same
        // session.
        PreferenceUtil.setString(RuntimeEnvironment.getApplication(), Data.PRE_TOKEN, Data.token);
        PreferenceUtil.setString(RuntimeEnvironment.getApplication(), Data.PRE_KEY, Data.key);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // setup() drives the activity through creation up to resumed and visible. idle() then runs
        // whatever the screen posted during that.
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, which is where network callbacks and posted UI
        // updates land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies arrive until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before every check, so a reply posted since the last round is delivered before
            // the condition is read.
            idle();
            if (condition.getAsBoolean()) return;
            // Fails the test once the deadline passes, not merely when the loop stops.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short pause lets background request threads progress. That gives roughly 500
                // rounds at most within the 10 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts. If it already shows the same text from an earlier action,
        // this returns at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the activity started next, or null. */
    protected static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call yields the following started
        // activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent waitForNext(Activity activity) {
        Intent[] found = new Intent[1];
        // The lambda stores what it consumed, because calling next again after the wait would
        // already find the queue emptied.
        waitFor(() -> (found[0] = next(activity)) != null);
        return found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the visible text (or hint), as a person would: the tap reaches its clickable view. */
    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    protected static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // A shown TextView matches on its text, or on its hint when its text is empty. A missing
        // hint compares as the string "null".
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
                || (((TextView) view).getText().length() == 0 && text.equals(String.valueOf(((TextView) view).getHint()))))) {
            // Climbs from the matching view through its parents and returns the first one that is
            // clickable, the view itself included. If there is none, the search goes on elsewhere.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return v;
            }
        }
        // Depth-first in child order, so the first matching view in layout order wins when several
        // show the same text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the place picker the caller just opened: the map moved to (lng, lat), the place named. */
    protected static void pickPlace(Activity caller, String name, double lng, double lat) {
        // The intent the caller started is reused to open the picker, so the picker receives the
        // caller's extras and request.
        Intent request = waitForNext(caller);
        LocationActivity picker = start(LocationActivity.class, request);
        // LatLng takes latitude first, while this method's parameters come as (lng, lat).
        picker.<MapView>findViewById(R.id.map_location).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
        type(picker, R.id.et_location_place, name);
        click(picker, "确定");
        // Feeds the picker's result back to the caller as the system would deliver it to
        // onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Delivers a push as JPush's custom-message broadcast. */
    protected static void push(String type, String message) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // Categorised with the app's package name, matching how the broadcast is addressed to this
        // app.
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        // The type is pasted into JSON without escaping, so it must not contain quotes.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** The server's quote for a route from the default location fix. */
    protected static JSONObject quote(String carType, String to, String security, String needs) throws Exception {
        // The start point is fixed at the lng,lat pair of the default fix, so the request matches
        // the home screen's own quote for the same route.
        return post("/api/user/getFeeDetail", "token", Data.token, "car_type", carType, "from_location", "114.0579,22.5431",
                "to_location", to, "passing_location", "", "is_security", security, "other_need", needs)
                .getJSONObject("data").getJSONObject("result");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
