/*
 * Robolectric tests of MainActivity's buttons, of sign-out, and of which stored values survive
 * logout. Also checks the About us screen's version label, share chooser and link. Before each
 * test the SharedPreferencesManager singleton field is cleared through reflection. click performs
 * a click and returns the next intent the activity started, or null if there was none.
 */
package com.allebex.niftydocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.allebex.niftydocument.activities.AboutUsActivity;
import com.allebex.niftydocument.activities.HistoryActivity;
import com.allebex.niftydocument.activities.HowItWorksActivity;
import com.allebex.niftydocument.activities.LoginActivity;
import com.allebex.niftydocument.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The main screen, the screens it opens, sign-out and the stored values.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Each test is a new start of the app: no SharedPreferencesManager is made yet. */
    @Before
    public void newProcess() throws Exception {
        // mInstance is the private static field behind getInstance. Clearing it means the next
        // getInstance call in the test starts without an instance left over from an earlier test.
        Field instance = SharedPreferencesManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent from Robolectric's record, so each later
        // click sees only its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainOpensHistoryHowItWorksAndAboutUs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HistoryActivity.class.getName(), click(main, R.id.btn_main_history).getComponent().getClassName());
        Intent howItWorks = click(main, R.id.btn_main_how_it_works);
        assertEquals(HowItWorksActivity.class.getName(), howItWorks.getComponent().getClassName());
        // How it works is also created from its intent, to check that it sets up its content view
        // without failing.
        assertNotNull(Robolectric.buildActivity(HowItWorksActivity.class, howItWorks).setup().get().findViewById(android.R.id.content));
        assertEquals(AboutUsActivity.class.getName(), click(main, R.id.btn_main_about_us).getComponent().getClassName());
    }

    @Test
    public void signOutShowsSignInAndLaterStartAsksAgain() {
        // Signs in through the real form first, so that logout acts on a genuine signed-in state.
        LoginActivity first = LoginTest.start();
        ((EditText) first.findViewById(R.id.edt_login_user_name)).setText("alice");
        ((EditText) first.findViewById(R.id.edt_login_password)).setText("secret");
        Intent toMain = click(first, R.id.login_ok);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        Intent toLogin = click(main, R.id.btn_main_logout);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // isLoggedIn returns an int flag, and logout must leave it at 0.
        assertEquals(0, SharedPreferencesManager.getInstance(main).isLoggedIn(main));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // After logout a fresh launch shows the splash and then the form, rather than jumping back
        // to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(again.findViewById(R.id.login_ok));
    }

    @Test
    public void logoutClearsOnlyTheMainPreferenceFile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(main);
        manager.userLogin(main, 1);
        manager.saveUserInfo(main, "alice");
        manager.saveToken(main, "token");
        manager.saveLastOpenedDirectory(main, "/sdcard/DCIM");
        SharedPreferencesManager.savePictureUri(main, "file:///sdcard/a.png");
        // Logout must reset only the login flag. User info, token, last directory and picture Uri
        // are all asserted unchanged afterwards.
        manager.logout(main);
        assertEquals(0, manager.isLoggedIn(main));
        assertEquals("alice", manager.loadUserInfo(main));
        assertEquals("token", SharedPreferencesManager.loadToken(main));
        assertEquals("/sdcard/DCIM", manager.loadLastOpenedDirectory(main));
        assertEquals("file:///sdcard/a.png", SharedPreferencesManager.loadPictureUri(main).toString());
    }

    @Test
    public void aboutUsShowsVersionSharesAndOpensLinks() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The label must match exactly, including its "version: " prefix.
        assertEquals("version: 1.0", ((TextView) about.findViewById(R.id.txt_app_version)).getText().toString());

        Intent chooser = click(about, R.id.btn_about_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent is the chooser's EXTRA_INTENT, and its text extra holds the share
        // body.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Here is the share content body", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent link = click(about, R.id.btn_about_us_linkedin);
        // The link button starts a VIEW intent with the page address as its data.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.linkedin.com/company/example-studio/", link.getDataString());
    }
}
