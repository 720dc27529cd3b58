/*
 * Runs under Robolectric: it checks the application class, starts LoginActivity and expects both
 * login inputs to be visible, then calls logIn on the AppTest base, starts LoginActivity again and
 * expects it to lead to a MainActivity whose four tab layouts are all on screen.
 */
package com.zx.administrator.seedfilingactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zx.administrator.seedfilingactivity.activity.LoginActivity;
import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.application.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1: the app opens on LoginActivity; a stored user with a complete profile goes straight to MainActivity. */
public class StartTest extends AppTest {
    @Test
    public void opensOnLoginAndAStoredCompleteUserGoesToMain() throws Exception {
        // Fails first if Robolectric is not using the app's own application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_name_et).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_password_et).getVisibility());

        logIn("starter");
        MainActivity main = next(start(LoginActivity.class), MainActivity.class);
        for (int tab : new int[]{R.id.linearLayout_main_shouye, R.id.linearLayout_main_liebiao,
                R.id.linearLayout_main_kuaisu, R.id.linearLayout_main_wo}) {
            // isShown also needs every ancestor view to be visible, so a hidden tab bar fails here
            // even when the tab's own visibility is VISIBLE.
            assertTrue(main.findViewById(tab).isShown());
        }
    }
}
