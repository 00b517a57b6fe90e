/*
 * Follows the launch chain by hand, from inside a JUnit test. Each screen is built from the Intent
 * its predecessor started, the loop stops at MainActivity, and the flag of the ad config loaded
 * along the way is printed.
 */
package com.ixsara.banner.postermaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixsara.banner.postermaker.activity.MainActivity;
import com.ixsara.banner.postermaker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PosterServer;

// The start command (see README): the server replacement, then SplashActivity as Android launches it,
// the main looper run until MainActivity is on screen, each activity printed as it is reached.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PosterServer server = TestServer.start();
        System.out.println("server: " + server.getBaseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("activity: " + activity.getClass().getSimpleName());
        // Each round waits for the current activity to start another one. It then resolves the
        // target class by name and builds it with the Intent it was given, as Android would pass
        // it.
        for (Intent next; !(activity instanceof MainActivity); ) {
            // The lambda needs an effectively final copy, because activity is reassigned on every
            // round.
            Activity current = activity;
            TestServer.until(() -> shadowOf(current).peekNextStartedActivity() != null);
            next = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("activity: " + activity.getClass().getSimpleName());
        }
        System.out.println("ad config flag: " + com.ixsara.banner.postermaker.utils.AllConstants.advertise.getFlag());
        server.stop();
    }
}
