package com.sydavik.uplus;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that talk to the ad server stand-in: starts it and waits for answers. */
public abstract class UplusServerTest {
    protected AdServer server;

    @Before
    public void startServer() throws Exception {
        server = AdServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds or 10 seconds pass; returns the condition. */
    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The requests the server got for METHOD and path. */
    protected List<AdServer.Request> requests(String method, String path) {
        List<AdServer.Request> found = new ArrayList<>();
        for (AdServer.Request r : server.requests()) {
            if (r.method.equals(method) && r.path.equals(path)) found.add(r);
        }
        return found;
    }
}
