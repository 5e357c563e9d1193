package com.sydavik.uplus;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The config fetch: what a slot of the server's answer becomes, and the failures. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest extends UplusServerTest {
    /**
     * Holds the group list on success or "code msg" on error.
     */
    private final List<Object> results = new ArrayList<>();

    private void fetch(String codeId, int adType) throws Exception {
        AdSlotConfig request = new AdSlotConfig();
        request.codeId = codeId;
        request.adType = adType;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfigLoader.fetchAdConfig(activity, request, new AdLoadCallback() {
            @Override
            public void onSuccess(List<List<AdSlotConfig>> ads) {
                results.add(ads);
            }

            @Override
            public void onError(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        // The superclass await reports whether the condition held, so a missing answer fails here.
        assertTrue(await(() -> !results.isEmpty()));
    }

    @Test
    public void slotsKeepTheirGroupsInOrder() throws Exception {
        // The server's answer for this code has two groups; both order and platform per group must
        // survive parsing.
        fetch("uplus-reward", 4);
        @SuppressWarnings("unchecked")
        List<List<AdSlotConfig>> groups = (List<List<AdSlotConfig>>) results.get(0);
        assertEquals(2, groups.size());
        assertEquals(12, groups.get(0).get(0).platform);
        assertEquals("wind-rv-1", groups.get(0).get(0).placementId);
        assertEquals(15, groups.get(1).get(0).platform);
    }

    @Test
    public void noServerGivesAnError() throws Exception {
        server.stop();
        // The loader reads its server from this property, so this points it at an address where
        // the test starts no server.
        System.setProperty(AdConfigLoader.SERVER_PROPERTY, "http://127.0.0.1:1");
        fetch("uplus-splash", 5);
        // Only the -1 code is fixed; the message text after it is not checked.
        assertTrue(((String) results.get(0)).startsWith("-1 "));
    }
}
