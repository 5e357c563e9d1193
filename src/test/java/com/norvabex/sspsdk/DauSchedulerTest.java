package com.norvabex.sspsdk;

import com.norvabex.sspsdk.ssp.SdkSettings;
import com.norvabex.sspsdk.ssp.server.DauScheduler;
import com.norvabex.sspsdk.thread.WorkerThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DauScheduler sends the daily-active report, then syncs the installed apps, once. */
@RunWith(RobolectricTestRunner.class)
public class DauSchedulerTest {
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        SspTestSupport.initSdk();
        server = AdServer.start();
    }

    @After
    public void tearDown() {
        // The controller is static and would otherwise gate later tests.
        SdkSettings.controller = null;
        server.stop();
    }

    private static void workerSeconds(int seconds) {
        // Advances only the worker looper's clock, where the scheduler runs its steps.
        shadowOf(WorkerThread.getLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startReportsDauThenSyncsAppsOnceHoweverOftenCalled() throws Exception {
        DauScheduler.start();
        DauScheduler.start();
        workerSeconds(16);
        // A start after the first run has completed still adds no second report or sync.
        DauScheduler.start();
        workerSeconds(16);
        SspTestSupport.await(() -> SspTestSupport.requests(server, "/ssp/apps", "\"sync\"").size() == 1);
        assertEquals(1, SspTestSupport.requests(server, "/ssp/stat", "\"dau\"").size());
        assertTrue(SspTestSupport.requests(server, "/ssp/stat", "\"dau\"").get(0).body.contains("qy-app"));
        // The dau report is the first request the server sees, before any app sync.
        assertEquals("/ssp/stat", server.requests().get(0).path);
    }

    @Test
    public void appSyncWaitsWhileTheControllerDenies() throws Exception {
        boolean[] allowed = {false};
        SdkSettings.controller = () -> allowed[0];
        DauScheduler.start();
        workerSeconds(16);
        // Real time lets any request already sent arrive before checking that none did.
        Thread.sleep(300);
        assertEquals(0, SspTestSupport.requests(server, "/ssp/apps", "").size());
        allowed[0] = true;
        // Once allowed, a further 15 s of worker time brings the deferred sync, so it waited
        // rather than being dropped.
        workerSeconds(15);
        SspTestSupport.await(() -> SspTestSupport.requests(server, "/ssp/apps", "\"sync\"").size() == 1);
    }
}
