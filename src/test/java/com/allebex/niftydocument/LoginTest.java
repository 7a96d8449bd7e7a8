/*
 * Robolectric tests of the launcher activity's flows against a local HTTP account server on port
 * 8080, started once for the class. start builds LoginActivity and advances the main looper three
 * seconds so the sign-in form replaces the splash. fillSignUp switches to sign-up and fills the
 * required fields. Server replies come back through Volley's worker threads, so waitFor alternates
 * idling the looper with short sleeps until the screen changes.
 */
package com.allebex.niftydocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.allebex.niftydocument.activities.LoginActivity;
import com.allebex.niftydocument.activities.MainActivity;
import com.allebex.niftydocument.models.UsersRegister;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import accountserver.AccountServer;

/**
 * Start, sign in and sign up, from the launcher as the app starts them, against the account
 * server stand-in on the port that server_url names.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class. Accounts registered by one test can still be
        // there for later tests.
        server = AccountServer.start(8080);
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) closes the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    static LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three seconds of looper time get past the splash delay. newUserSeesSplashThenSignIn
        // checks the form is absent before this and present after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until Volley's answer has changed the screen. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep give a reply about five seconds to arrive. The final
        // assert fails the test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String dialogMessage() {
        // Only the latest alert is read, so each check must come right after the click that raised
        // it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String snackbar(LoginActivity activity) {
        // The Material library puts snackbar text in snackbar_text. A null view means no snackbar
        // is on screen.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void fillSignUp(LoginActivity activity, String userName, String email) {
        // txt_signup swaps in the sign-up form. Idling lets the swap finish before the fields are
        // looked up.
        activity.findViewById(R.id.txt_signup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.edt_register_user_name, userName);
        type(activity, R.id.edt_register_password, "secret");
        type(activity, R.id.edt_register_email, email);
        // Company name is left empty. That only matters once the business switch is on.
        type(activity, R.id.edt_register_back_up_email, "backup@example.com");
    }

    @Test
    public void newUserSeesSplashThenSignIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Right after setup only the splash is shown, so the sign-in button does not exist yet.
        assertNull(activity.findViewById(R.id.login_ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(activity.findViewById(R.id.login_ok));
        // A user who never signed in gets the form, and no other activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsWarnAndOpenNothing() {
        LoginActivity activity = start();
        activity.findViewById(R.id.login_ok).performClick();
        // Validation stops at the first empty field. With both fields empty the user name message
        // shows; with only the name filled, the password message shows.
        assertEquals("Please Enter UserName", dialogMessage());
        type(activity, R.id.edt_login_user_name, "alice");
        activity.findViewById(R.id.login_ok).performClick();
        assertEquals("Please Enter Password", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInOpensMainAndLaterStartSkipsIt() {
        LoginActivity activity = start();
        type(activity, R.id.edt_login_user_name, "alice");
        type(activity, R.id.edt_login_password, "secret");
        activity.findViewById(R.id.login_ok).performClick();
        // MainActivity is started within the click itself, with no wait for a network reply, and
        // the login screen finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second launch skips the form and goes straight to MainActivity, so the signed-in state
        // outlives the first activity instance.
        LoginActivity later = start();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void backTwiceEndsTheApp() {
        LoginActivity activity = start();
        // The first Back only shows the toast. The second, with no time passing in between, kills
        // the process.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_tap_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void signUpRegistersThenTakenNameShowsServerMessage() throws Exception {
        LoginActivity activity = start();
        fillSignUp(activity, "alice", "alice@example.com");
        activity.findViewById(R.id.register_ok).performClick();
        // A successful registration returns to the sign-in form, so the register button
        // disappearing marks the reply as handled.
        waitFor(() -> activity.findViewById(R.id.register_ok) == null);
        assertNotNull(activity.findViewById(R.id.login_ok));

        // Same user name with a new email: the server refuses it. Its reply text appears word for
        // word in the snackbar, and the form keeps what was typed.
        fillSignUp(activity, "alice", "other@example.com");
        activity.findViewById(R.id.register_ok).performClick();
        waitFor(() -> snackbar(activity) != null);
        assertEquals("User name alice is already taken", snackbar(activity));
        assertEquals("alice", ((EditText) activity.findViewById(R.id.edt_register_user_name)).getText().toString());
    }

    @Test
    public void registeredUserKeepsItsApiKey() {
        Context app = RuntimeEnvironment.getApplication();
        UsersRegister account = new UsersRegister();
        account.setApiKey("YOUR_API_KEY");
        account.setUsername("dave");
        // userRegister stores the account and getUser reads it back. The JSON of the stored user
        // must keep the api key and must carry no password field.
        SharedPreferencesManager.getInstance(app).userRegister(app, account);
        JsonObject user = new Gson().toJsonTree(SharedPreferencesManager.getInstance(app).getUser(app)).getAsJsonObject();
        assertEquals("YOUR_API_KEY", user.get("apiKey").getAsString());
        assertFalse(user.has("password"));
    }

    @Test
    public void businessWithoutCompanyWarnsSendsNothingAndBackReturns() throws Exception {
        LoginActivity activity = start();
        fillSignUp(activity, "bob", "bob@example.com");
        // Switching to a business account makes company name required, and fillSignUp left that
        // field empty.
        activity.findViewById(R.id.switch_is_business).performClick();
        activity.findViewById(R.id.register_ok).performClick();
        assertEquals("Please Enter Company Name", dialogMessage());
        // The sleep and idle would give a queued request time to answer and show a snackbar. Since
        // none appears, validation stopped before anything was sent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(snackbar(activity));
        assertEquals("bob", ((EditText) activity.findViewById(R.id.edt_register_user_name)).getText().toString());

        // Back from sign-up returns to the sign-in form inside the same activity instead of
        // closing it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.register_ok));
        assertNotNull(activity.findViewById(R.id.login_ok));
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        // With the server stopped, the connection fails and Volley has no networkResponse, so the
        // snackbar shows the exception's message instead.
        server.stop(0);
        try {
            LoginActivity activity = start();
            fillSignUp(activity, "carol", "carol@example.com");
            activity.findViewById(R.id.register_ok).performClick();
            waitFor(() -> snackbar(activity) != null);
            assertTrue(snackbar(activity), snackbar(activity).contains("Connect"));
        } finally {
            // Restarted in finally, so later tests in the class still find a server even if an
            // assertion here failed.
            server = AccountServer.start(8080);
        }
    }
}
