package com.ixsara.banner.postermaker;

import java.net.URI;

import server.PosterServer;

// Starts the server replacement on the loopback port that the setting postermaker.server names (Maven picks it).
public final class TestServer {
    public static PosterServer start() {
        return PosterServer.start(URI.create(System.getProperty("postermaker.server")).getPort());
    }
}
