package com.norvabex.sspsdk;

import android.content.Intent;
import android.net.Uri;

import com.norvabex.sspsdk.component.download.DownloadAppInfo;
import com.norvabex.sspsdk.component.download.DownloadStore;
import com.norvabex.sspsdk.ssp.model.AdInfo;
import com.norvabex.sspsdk.ssp.server.InstallManager;
import com.norvabex.sspsdk.ssp.server.ServerResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** InstallManager downloads an APK with pause and resume, then sees the app installed. */
@RunWith(RobolectricTestRunner.class)
public class InstallManagerTest {
    private AdServer server;
    private final List<String> results = new CopyOnWriteArrayList<>();
    /** Held here: the manager keeps its listeners weakly. */
    private InstallManager.ResultListener listener;

    @Before
    public void setUp() throws Exception {
        SspTestSupport.initSdk();
        server = AdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static DownloadAppInfo app(String packageName) throws Exception {
        // downloadUrl is a path served by the test AdServer.
        return new DownloadAppInfo(new AdInfo(new JSONObject().put("adId", "qy-full-1")
                .put("packageName", packageName).put("downloadUrl", "/ssp/apk/demo.apk")));
    }

    @Test
    public void downloadPausesResumesFinishesAndInstallIsReported() throws Exception {
        DownloadAppInfo app = app("com.example.qydemo");
        InstallManager manager = InstallManager.getInstance();
        listener = result -> {
            // Each result is recorded as its code, followed by its data when present.
            results.add(result.getCode() + (result.getData() != null ? " " + result.getData() : ""));
            // The first progress pauses the download, from the download thread itself.
            if (result.getCode() == 1 && !results.contains("2 paused")) {
                results.add("2 paused");
                manager.toggleDownload(app);
            }
        };
        // Code 0 means neither downloaded nor installed. precheckAd returns 1 for an app that may
        // proceed.
        assertEquals(0, manager.queryStatus(app, listener).getCode());
        assertEquals(1, InstallManager.precheckAd(app));

        manager.toggleDownload(app);
        SspTestSupport.await(() -> results.contains("2"));
        ServerResult paused = manager.queryStatus(app, listener);
        assertEquals(2, paused.getCode());
        // Paused progress is a percentage strictly between 0 and 100, so the pause came
        // mid-download.
        assertTrue(paused.getValue() > 0 && paused.getValue() < 100);

        manager.toggleDownload(app);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qy_downloads/com.example.qydemo.apk");
        // Code 5 carries the APK path, files/qy_downloads/<package>.apk.
        SspTestSupport.await(() -> results.contains("5 " + apk.getAbsolutePath()));
        // 24576 bytes is the full served APK, so resuming neither lost nor repeated bytes.
        assertEquals(24576, apk.length());
        assertEquals(5, manager.queryStatus(app, listener).getCode());

        // The package-added broadcast should give code 7, one app sync and one installed event,
        // then status returns to 0.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.qydemo")));
        SspTestSupport.await(() -> results.contains("7 com.example.qydemo")
                && SspTestSupport.requests(server, "/ssp/apps", "com.example.qydemo").size() == 1
                && SspTestSupport.requests(server, "/ssp/event", "\"installed\"").size() == 1);
        assertEquals(0, manager.queryStatus(app, listener).getCode());
    }

    @Test
    public void downloadLeftMidwayByAnEarlierProcessResumes() throws Exception {
        DownloadAppInfo app = app("com.example.qydemo");
        // Status 1 saved to the store stands in for a download left running when an earlier
        // process ended.
        app.setStatus(1);
        DownloadStore.save(app);
        listener = result -> results.add(String.valueOf(result.getCode()));
        InstallManager.getInstance().queryStatus(app, listener);
        assertEquals(1, InstallManager.precheckAd(app));
        InstallManager.getInstance().toggleDownload(app);
        SspTestSupport.await(() -> results.contains("5"));
    }

    @Test
    public void queryStatusRefusesAnAppWithoutKey() throws Exception {
        // An empty package name gives code 6 from both queryStatus and precheckAd.
        assertEquals(6, InstallManager.getInstance().queryStatus(app(""), result -> { }).getCode());
        assertEquals(6, InstallManager.precheckAd(app("")));
    }
}
