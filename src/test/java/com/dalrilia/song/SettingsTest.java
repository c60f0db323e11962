/*
 * Tests of the settings, password, profile, message and share screens, run under Robolectric
 * against the server helpers of AppTest. Each test starts a screen, clicks rows and buttons by
 * their label text, types into fields by id, then checks the toast and reads the user back from
 * the server with post. Toasts for input the screen rejects by itself are read at once; toasts
 * that depend on a server answer are awaited with waitForToast. Before every test a user is logged
 * in and that user's profile is cached in preferences, as the home menu would do.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrilia.song.activities.CarTypeActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.activities.PWMangerActivity;
import com.dalrilia.song.activities.ShareActivity;
import com.dalrilia.song.activities.person.MessageActivity;
import com.dalrilia.song.activities.person.MessageDetailActivity;
import com.dalrilia.song.activities.setting.AboutMeActivity;
import com.dalrilia.song.activities.setting.ChargePWActivity;
import com.dalrilia.song.activities.setting.ChargePWActivity2;
import com.dalrilia.song.activities.setting.FeedbackActivity;
import com.dalrilia.song.activities.setting.ForgetPWActivity;
import com.dalrilia.song.activities.setting.PersonEditActivity;
import com.dalrilia.song.activities.setting.SettingActivity;
import com.dalrilia.song.activities.setting.SettingTXPWActivity;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.ZiMuUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    /**
     * The order matters: cacheUser posts with Data.token, which loggedIn has to set first.
     */
    @Before
    public void loggedInUser() throws Exception {
        loggedIn();
        cacheUser();
    }

    /** The user as the home menu caches it. */
    private void cacheUser() throws Exception {
        // Saves the profile JSON under Data.PRE_USER, so screens that read this preference start
        // from the same user the server holds.
        PreferenceUtil.setString(RuntimeEnvironment.getApplication(), Data.PRE_USER, user().toString());
    }

    private JSONObject user() throws Exception {
        // Unwraps data.result of the userInfo answer; if either level is missing, getJSONObject
        // throws and the test fails.
        return post("/api/user/userInfo", "token", Data.token).getJSONObject("data").getJSONObject("result");
    }

    /**
     * Asks resetPassword with the same MD5-hashed value as old and new password, so code 0 means
     * the old password matched, and the password is only ever set to itself.
     */
    private boolean passwordIs(String password) throws Exception {
        return post("/api/user/resetPassword", "token", Data.token, "old_password", ZiMuUtil.getMD5(password),
                "new_password", ZiMuUtil.getMD5(password)).getInt("code") == 0;
    }

    /**
     * Clicks the row, takes the next intent the screen started, asserts it targets the expected
     * class, and starts that class with that intent so its extras arrive.
     */
    private <T extends Activity> T open(Activity from, String row, Class<T> screen) {
        click(from, row);
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    @Test
    public void payPasswordSetChangedAndResetBySms() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        PWMangerActivity manager = open(settings, "设置支付密码", PWMangerActivity.class);
        SettingTXPWActivity set = open(manager, "设置支付密码", SettingTXPWActivity.class);
        type(set, R.id.et_setting_pw_one, "123456");
        type(set, R.id.et_setting_pw_two, "123457");
        click(set, "确定");
        // The mismatch is caught on the screen without a server call, so the toast can be read at
        // once.
        assertEquals("确认密码填写错误，请确认后填写", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_setting_pw_two, "123456");
        click(set, "确定");
        waitForToast("设置成功，请牢记您的密码！");
        // Both the server flag and the cached profile string must show the pay password as set.
        assertTrue(user().getBoolean("deal_password"));
        assertTrue(PreferenceUtil.getString(set, Data.PRE_USER).contains("\"deal_password\":true"));

        // Opened from the settings screen again; the manager screen is not needed for the other
        // rows.
        ChargePWActivity change = open(settings, "修改支付密码", ChargePWActivity.class);
        type(change, R.id.et_charge_old_pw, "111111");
        type(change, R.id.et_charge_new_pw, "222222");
        click(change, "确定");
        // The server rejects 111111 because the password set above is 123456.
        waitForToast("原支付密码错误");
        type(change, R.id.et_charge_old_pw, "123456");
        click(change, "确定");
        waitForToast("修改成功");
        assertTrue(passwordIs("222222"));

        ChargePWActivity2 reset = open(settings, "忘记支付密码", ChargePWActivity2.class);
        // Opening the reset screen requests an SMS code for the logged-in mobile, so the test
        // waits until the server holds that code and then checks the phone field is filled in.
        waitFor(() -> SERVER.smsCode(mobile) != null);
        assertEquals(mobile, text(reset, R.id.et_forget_phone));
        type(reset, R.id.et_forget_code, SERVER.smsCode(mobile));
        type(reset, R.id.et_forget_new_pw, "333333");
        click(reset, "确定");
        waitForToast("重设密码成功，请您牢记");
        assertTrue(passwordIs("333333"));
    }

    @Test
    public void forgottenPayPasswordIsResetWithACodeSentToTheTypedMobile() throws Exception {
        // Unlike the reset screen above, this one is not filled in: the mobile is typed and the
        // code is requested with the button.
        ForgetPWActivity forget = start(ForgetPWActivity.class);
        type(forget, R.id.et_forget_phone, mobile);
        click(forget, "获取验证码");
        waitForToast("验证码发送成功，请注意查收");
        type(forget, R.id.et_forget_code, SERVER.smsCode(mobile));
        type(forget, R.id.et_forget_new_pw, "444444");
        click(forget, "确定");
        waitForToast("重设密码成功，请您牢记");
        assertTrue(passwordIs("444444"));
    }

    /**
     * Native graphics, so the photo below keeps real pixels that getPixel can read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileEdit() throws Exception {
        PersonEditActivity edit = start(PersonEditActivity.class);
        // The profile loads from the server; 保密 in the sex field shows that it has arrived.
        waitFor(() -> "保密".equals(text(edit, R.id.tv_person_edit_sex)));
        type(edit, R.id.et_person_edit_name, "小王");
        // Clicking the current sex value opens the chooser dialog; 女 is then saved as "2".
        click(edit, "保密");
        Dialog sex = ShadowDialog.getLatestDialog();
        click(sex.getWindow().getDecorView(), "女");
        click(sex.getWindow().getDecorView(), "确定");
        edit.findViewById(R.id.iv_person_edit_img).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Answers the camera intent with RESULT_OK and a 96×96 red bitmap in the "data" extra.
        shadowOf(edit).receiveResult(next(edit), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Bitmap shown = ((BitmapDrawable) edit.<ImageView>findViewById(R.id.iv_person_edit_img).getDrawable()).getBitmap();
        // A red centre pixel at (48, 48) shows that the image view displays the returned photo.
        assertEquals(Color.RED, shown.getPixel(48, 48));
        click(edit, "保存");
        // Saving finishes the screen once the upload is done, and only after that is the server
        // read.
        waitFor(edit::isFinishing);
        JSONObject user = user();
        assertEquals("小王", user.getString("nickname"));
        assertEquals("2", user.getString("sex"));
        assertTrue(user.getString("head_pic").startsWith("http"));
        assertTrue(PreferenceUtil.getString(edit, Data.PRE_USER).contains("小王"));
    }

    @Test
    public void settingsLogOut() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, "退出登录");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so that the logout completes and the next screen is
        // started.
        idle();
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertNull(Data.token);
        // The stored token is emptied to "", not removed, and the in-memory token becomes null.
        assertEquals("", PreferenceUtil.getString(settings, Data.PRE_TOKEN));
    }

    @Test
    public void aboutFeedbackAndShare() {
        SettingActivity settings = start(SettingActivity.class);
        open(settings, "车型介绍", CarTypeActivity.class);
        AboutMeActivity about = open(settings, "关于我们", AboutMeActivity.class);
        // Only the end of the version text is checked, so any prefix is accepted.
        assertTrue(text(about, R.id.tv_version).endsWith("1.0"));

        FeedbackActivity feedback = open(settings, "意见反馈", FeedbackActivity.class);
        type(feedback, R.id.et_feedback_name, "王先生");
        type(feedback, R.id.et_feedback_phone, mobile);
        type(feedback, R.id.et_feedback_content, "司机很准时");
        click(feedback, "确定");
        waitForToast("提交成功，我们会尽快处理您的意见");

        ShareActivity share = open(settings, "分享有奖", ShareActivity.class);
        click(share, "分享");
        // Empty content is refused on the screen, so the toast is there at once.
        assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
        type(share, R.id.et_share_content, "快来用货运");
        click(share, "分享");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        // No QQ is present, so the share fails; the expected text keeps its leading space.
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesAndTheirDetail() throws Exception {
        MessageActivity messages = start(MessageActivity.class);
        ListView list = messages.findViewById(R.id.lv_message);
        // The new user has exactly one message; clicking it starts the detail screen with that
        // message's intent.
        waitFor(() -> list.getCount() == 1);
        list.getChildAt(0).performClick();
        MessageDetailActivity detail = start(MessageDetailActivity.class, next(messages));
        waitFor(() -> !text(detail, R.id.tv_message_detail_content).isEmpty());
        assertEquals("欢迎注册，赠送您新用户10元券", text(detail, R.id.tv_message_detail_content));
    }
}
