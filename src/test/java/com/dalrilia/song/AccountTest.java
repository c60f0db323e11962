package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dalrilia.song.activities.HomeActivity;
import com.dalrilia.song.activities.LoginActivity;
import com.dalrilia.song.activities.RegisterActivity;
import com.dalrilia.song.tools.Data;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    @Test
    public void registerWithSmsCode() {
        String phone = newMobile();
        LoginActivity login = start(LoginActivity.class);
        click(login, "注册");
        Intent intent = next(login);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, intent);
        type(register, R.id.et_register_phone, phone);
        click(register, "获取验证码");
        waitFor(() -> SERVER.smsCode(phone) != null);
        type(register, R.id.et_register_code, SERVER.smsCode(phone));
        register.<android.widget.CheckBox>findViewById(R.id.checkbox_register).setChecked(true);
        click(register, "注册");
        waitForToast("注册成功");
        assertNotNull(Data.token);
        assertEquals(HomeActivity.class.getName(), next(register).getComponent().getClassName());
    }
}
