package com.ixsara.banner.postermaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.PosterServer;

// Starts the server replacement on the loopback port that the setting postermaker.server names (Maven picks it),
// and runs the main looper while the app's background work (HTTP, tasks) answers.
public final class TestServer {
    public static PosterServer start() {
        return PosterServer.start(URI.create(System.getProperty("postermaker.server")).getPort());
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up with an AssertionError after 20 seconds of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Advances simulated main-looper time so delayed posts run. The real 20 ms sleep lets
            // HTTP and background threads answer between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
