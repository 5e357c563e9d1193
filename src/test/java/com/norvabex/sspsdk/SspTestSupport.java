package com.norvabex.sspsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.norvabex.sspsdk.component.download.DownloadStore;
import com.norvabex.sspsdk.ssp.server.DauScheduler;
import com.norvabex.sspsdk.ssp.server.InstallManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the SSP tests. */
final class SspTestSupport {
    /**
     * Inits the SDK on this test's application and forgets the singletons an earlier test made
     * there (Robolectric keeps static state between tests).
     */
    static void initSdk() throws Exception {
        // Uses the application of this test, since Robolectric makes a new one per test.
        QySdk.init(RuntimeEnvironment.getApplication(),
                QySdkConfig.newAdConfig().appId("qy-app").appName("Qy test").debug(true).build());
        // The splash request is checked for this oaid.
        QySdk.getAdClient().setClientInfo(QyClientInfo.newQyAdsClientInfo().oaid("test-oaid").build());
        // Clearing these statics makes the next use build new objects on this test's application.
        // It also drops the DauScheduler's started flag and its pending messages.
        field(InstallManager.class, "instance").set(null, null);
        field(DownloadStore.class, "instance").set(null, null);
        ((AtomicBoolean) field(DauScheduler.class, "started").get(null)).set(false);
        ((Handler) field(DauScheduler.class, "handler").get(null)).removeCallbacksAndMessages(null);
        // Roots cached by an earlier test would point into that test's data directory.
        forgetFileRoots();
    }

    /** Forgets the FileProvider's cached roots, which lie in each test's own data directory. */
    static void forgetFileRoots() throws Exception {
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        // The fields are private, so they are reached by reflection.
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep is about 5 s of real time. The looper is idled first, so
        // posted results arrive before the check.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // A real sleep lets background threads, such as network calls, make progress.
            Thread.sleep(20);
        }
        // Fails instead of returning, so callers need not check a result.
        fail("condition not met in 5 s");
    }

    /** The requests to a path whose body holds the text. */
    static List<AdServer.Request> requests(AdServer server, String path, String text) {
        List<AdServer.Request> found = new ArrayList<>();
        for (AdServer.Request request : server.requests()) {
            // An empty text matches every body of the path, since contains("") is always true.
            if (request.path.equals(path) && request.body.contains(text)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Loads a splash through the public API and returns it once loaded, null on an error. */
    static IQySplash loadSplash(Activity activity, QyAdSlot slot, List<String> events) throws InterruptedException {
        IQySplash[] loaded = new IQySplash[1];
        // Only events after this point end the wait, so earlier events in the shared list don't.
        int before = events.size();
        QySdk.getAdClient().createAdNative(activity).loadSplashAd(slot, listener(loaded, events));
        // Ends on a loaded splash or on any new event such as an error; in the error case the
        // method returns null.
        await(() -> loaded[0] != null || events.size() > before);
        return loaded[0];
    }

    /** A listener that puts the splash in loaded[0] and the events' names in events. */
    static IQYNative.SplashAdListener listener(IQySplash[] loaded, List<String> events) {
        return new IQYNative.SplashAdListener() {
            @Override
            public void onError(int code) {
                events.add("error " + code);
            }

            @Override
            public void onSplashAdLoad(IQySplash splash) {
                loaded[0] = splash;
                // The interaction listener is set at load, before the view is shown, so "show" is
                // recorded.
                splash.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClick() {
                        events.add("click");
                    }

                    @Override
                    public void onAdSkip() {
                        events.add("skip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        events.add("timeover");
                    }
                });
            }

            @Override
            public void onTimeout() {
                events.add("timeout");
            }
        };
    }
}
