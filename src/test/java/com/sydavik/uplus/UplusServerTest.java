package com.sydavik.uplus;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        // Started before and stopped after each test, so requests() shows what this test caused.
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
            // Moves the main looper's clock 50 ms and runs what falls due; the sleep gives server
            // and SDK threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checked once more, so a condition that turned true at the deadline still counts.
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

    /** The first view of the type under view, with a text that starts with prefix if one is given. */
    public static <T extends View> T find(View view, Class<T> type, String prefix) {
        // A prefix needs a TextView type; with any other type a matching view fails the cast.
        if (type.isInstance(view) && (prefix == null || ((TextView) view).getText().toString().startsWith(prefix))) {
            return type.cast(view);
        }
        // Depth first, children in order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree matches.
        return null;
    }
}
