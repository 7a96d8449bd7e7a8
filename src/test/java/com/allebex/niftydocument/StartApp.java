package com.allebex.niftydocument;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import accountserver.AccountServer;

/**
 * Starts the app under Robolectric, its host here, as a phone would: the manifest's launcher,
 * with the account server stand-in running; lets the splash run and says which screen it reached.
 * Run: mvn test -Dtest=StartApp (its name keeps it out of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = AccountServer.start(8080);
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started " + launcher.getComponent().getShortClassName() + "; reached: "
                + (next != null ? next.getComponent().getShortClassName()
                : activity.findViewById(R.id.login_ok) != null ? "the sign-in screen" : "the splash screen"));
        server.stop(0);
    }
}
