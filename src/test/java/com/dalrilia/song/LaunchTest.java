package com.dalrilia.song;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.dalrilia.song.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherStartsLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull((EditText) activity.findViewById(R.id.et_login_phone));
    }
}
