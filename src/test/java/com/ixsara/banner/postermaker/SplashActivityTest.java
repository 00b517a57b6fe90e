/*
 * Tests the splash screen against the local server started once for the class. When online, the
 * splash loads the ad config, keeps it in AllConstants.advertise, finishes and starts
 * MainActivity. If the config cannot be parsed, or the server cannot be reached, the splash still
 * opens MainActivity with default values. When offline, it shows an Info dialog whose OK finishes
 * the splash without starting anything. Each test clears the static config first, so a value left
 * by an earlier test cannot satisfy its assertions.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.ixsara.banner.postermaker.activity.MainActivity;
import com.ixsara.banner.postermaker.activity.SplashActivity;
import com.ixsara.banner.postermaker.utils.AllConstants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import server.PosterServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * This field is reassigned when the fallback test restarts the server, so stopServer always
     * stops whichever instance is current.
     */
    static PosterServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearConfig() {
        // The config is static and outlives an activity, so it is reset to null to make each test
        // prove that its own launch loaded a config.
        AllConstants.advertise = null;
    }

    private static SplashActivity launch() {
        // Launches with the MAIN action and the LAUNCHER category, the same Intent the home screen
        // sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Polls, for at most 20 seconds, until the splash has started an activity. It then checks that
     * the splash is finishing and consumes the started Intent, so a later peek no longer sees it.
     */
    private static Intent nextScreen(SplashActivity splash) throws InterruptedException {
        TestServer.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startParsesAdConfigAndOpensMain() throws Exception {
        SplashActivity splash = launch();
        assertEquals("Version = 1.0", ((TextView) splash.findViewById(R.id.txt_Version)).getText().toString());
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // These two values come from the ad config that the server sends.
        assertEquals("ca-app-pub-3940256099942544/6300978111", AllConstants.advertise.getAdmobBanner());
        assertEquals("7", AllConstants.advertise.getNoFullScreenAds());
    }

    @Test
    public void badConfigOrNetworkErrorFallsBackToDefaults() throws Exception {
        // Takes the port from the postermaker.server property, which is also where the app sends
        // its requests, so the bad-config server must listen on this same port.
        int port = URI.create(System.getProperty("postermaker.server")).getPort();
        File data = Files.createTempDirectory("ads").toFile();
        // The file holds a JSON array containing one string rather than an ad config object, so
        // parsing it fails.
        Files.write(new File(data, "ads.json").toPath(), "[\"not an ad config\"]".getBytes());
        // The shared server is stopped first to free the port.
        server.stop();
        PosterServer badConfig = PosterServer.start(port, data);
        try {
            // First pass: the server answers with the bad config.
            opensMainWithDefaults();
        } finally {
            badConfig.stop();
        }
        try {
            // Second pass: badConfig has been stopped and nothing listens on the port, so the
            // request fails with a network error. The finally block restarts the shared server for
            // the later tests and for stopServer.
            opensMainWithDefaults();
        } finally {
            server = TestServer.start();
        }
    }

    private static void opensMainWithDefaults() throws InterruptedException {
        // Cleared again because the first pass has already filled the config with defaults.
        AllConstants.advertise = null;
        assertEquals(MainActivity.class.getName(), nextScreen(launch()).getComponent().getClassName());
        // Flag "2" and a native ad unit made of zeros are the default values the test expects.
        assertEquals("2", AllConstants.advertise.getFlag());
        assertEquals("ca-app-pub-0000000000000000/0000000000", AllConstants.advertise.getAdmobNative());
    }

    @Test
    public void offlineShowsInfoAndOkCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees that it is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(info).getTitle().toString());
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so the handler for the OK click runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Null here means that the splash finished without starting any screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
