/*
 * Drives the login, register and bind-mobile screens end to end, checking their input rules in
 * order, their toasts, Data.token and which screen opens next. Each flow requests an SMS code,
 * waits for the reply, reads the code SERVER holds for that number and submits it. The helpers
 * such as start, click, type, waitFor and next are inherited from AppTest.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;

import com.dalrilia.song.activities.BindMobileActivity;
import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.activities.RegisterActivity;
import com.dalrilia.song.tools.Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /** Asks for a code and waits until the reply reaches the screen: its button counts down. */
    private void askCode(android.app.Activity screen, int phoneField, int codeButton, String phone) {
        type(screen, phoneField, phone);
        click(screen, "获取验证码");
        // Without this wait the test could read SERVER before the code exists.
        waitFor(() -> text(screen, codeButton).endsWith("秒后重新获取"));
    }

    @Test
    public void registerWithSmsCode() {
        String phone = newMobile();
        LoginActivity login = start(LoginActivity.class);
        click(login, "注册");
        // The register screen starts from the intent login fired, following the real navigation.
        RegisterActivity register = start(RegisterActivity.class, next(login));
        askCode(register, R.id.et_register_phone, R.id.tv_register_gain_code, phone);
        type(register, R.id.et_register_code, SERVER.smsCode(phone));
        // Set directly; left unchecked, the agreement toast stops registration, as
        // registerChecksInputInOrder shows.
        register.<CheckBox>findViewById(R.id.checkbox_register).setChecked(true);
        click(register, "注册");
        waitForToast("注册成功");
        // A set token means registering also signed the user in.
        assertNotNull(Data.token);
        assertEquals(HomeActivity.class.getName(), next(register).getComponent().getClassName());
    }

    @Test
    public void loginWithSmsCodeAndThirdPartyComingSoon() throws Exception {
        loggedIn();
        // loggedIn supplies the account in mobile; the token is cleared so the login below must
        // set it again.
        Data.token = null;
        LoginActivity login = start(LoginActivity.class);
        click(login, "QQ登录");
        assertEquals("即将开通", ShadowToast.getTextOfLatestToast());
        askCode(login, R.id.et_login_phone, R.id.tv_login_gain_code, mobile);
        type(login, R.id.et_login_code, SERVER.smsCode(mobile));
        click(login, "登录");
        // Home opens only after the server replies, so this waits for the outgoing intent.
        assertEquals(HomeActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        assertNotNull(Data.token);
        // Login also handed the push registration id to SERVER for this number.
        assertEquals(Data.RID, SERVER.registrationId(mobile));
    }

    @Test
    public void loginChecksInputInOrder() {
        LoginActivity login = start(LoginActivity.class);
        // Each click hits the first failing check, so the toasts come one rule at a time.
        click(login, "登录");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, "1380000");
        click(login, "登录");
        assertEquals("请点击发送验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_code, "123456");
        click(login, "登录");
        assertEquals("手机号码输入错误", ShadowToast.getTextOfLatestToast());
        String phone = newMobile();
        askCode(login, R.id.et_login_phone, R.id.tv_login_gain_code, phone);
        // After a real code request, an empty code gets its own message.
        type(login, R.id.et_login_code, "");
        click(login, "登录");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the real one.
        type(login, R.id.et_login_code, "000000".equals(SERVER.smsCode(phone)) ? "111111" : "000000");
        click(login, "登录");
        // The unregistered message wins over the wrong code, and no token is set.
        waitForToast("该手机号未注册");
        assertNull(Data.token);
    }

    @Test
    public void registerChecksInputInOrder() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, "注册");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_phone, newMobile());
        click(register, "注册");
        assertEquals("请点击发送验证码", ShadowToast.getTextOfLatestToast());
        // Any typed code passes the local check; it is judged only by the server, after the
        // agreement check.
        type(register, R.id.et_register_code, "123456");
        click(register, "注册");
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        register.<CheckBox>findViewById(R.id.checkbox_register).setChecked(true);
        click(register, "注册");
        waitForToast("验证码错误");
        assertNull(Data.token);
    }

    @Test
    public void bindMobileAfterThirdPartySignIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class);
        // The extras give the provider, its token and a uid made unique from a fresh number.
        intent.putExtra("EXTRA_OUATH", "qq");
        intent.putExtra("EXTRA_ACCESSTOKEN", "token-of-qq");
        intent.putExtra("EXTRA_UID", "uid-" + newMobile());
        BindMobileActivity bind = start(BindMobileActivity.class, intent);
        String phone = newMobile();
        askCode(bind, R.id.et_bind_mobile_phone, R.id.tv_bind_mobile_gain_code, phone);
        type(bind, R.id.et_bind_mobile_code, SERVER.smsCode(phone));
        click(bind, "绑定");
        // Binding signs the user in and moves on to the home screen.
        assertEquals(HomeActivity.class.getName(), waitForNext(bind).getComponent().getClassName());
        assertNotNull(Data.token);
    }
}
