/*
 * Checks that the manifest's launcher intent names LoginActivity, and that opening the screen with
 * that intent shows the phone field.
 */
package com.dalrilia.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalrilia.song.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {
    @Test
    public void launcherStartsTheLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry comes from the merged manifest, not from the class named in the test.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, launch);
        assertTrue(login.findViewById(R.id.et_login_phone).isShown());
    }
}
