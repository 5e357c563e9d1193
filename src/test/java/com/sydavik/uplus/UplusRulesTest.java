package com.sydavik.uplus;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cache that the video and page caches rest on, the slot config's rules, the location, the
 * device lookups of the ad requests.
 */
@RunWith(RobolectricTestRunner.class)
public class UplusRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void diskCacheShowsCommittedEntriesAndDropsTheOldestWhenFull() throws Exception {
        // A 10-byte limit: a's 6 bytes and b's 5 make 11, so once b is committed one entry has to
        // go.
        DiskLruCache cache = DiskLruCache.open(folder.newFolder(), 0, 1, 10);
        write(cache, "a", "123456");
        assertNull(cache.get("b"));
        DiskLruCache.Editor editor = cache.edit("b");
        editor.newOutputStream(0).write("12345".getBytes());
        // An entry being written stays invisible until it is committed.
        assertNull(cache.get("b"));
        editor.commit();
        // Dating a's file 1000 ms after the epoch makes a the oldest entry, so the flush trims a
        // and keeps b.
        new File(cache.directory, "a.0").setLastModified(1000L);
        cache.flush();
        assertNull(cache.get("a"));
        assertEquals(5, cache.get("b").getFile(0).length());
    }

    @Test
    public void deviceLookupsAnswerOnWifiWithoutConnectionAndForTheBaseband() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Wi-Fi is on but not connected, so the Wi-Fi lookup must give the same address as the
        // local one.
        assertEquals(DeviceInfo.getLocalIp(), DeviceInfo.getIpAddress(app));
        assertNotNull(DeviceInfo.getBasebandVersion());
    }

    /**
     * Writes one value and checks that the committed entry can be read back.
     */
    private static void write(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(value.getBytes());
        editor.commit();
        assertNotNull(cache.get(key));
    }

    @Test
    public void slotConfigCarriesItsForbidInvokeAndReplaceRules() throws Exception {
        // "limit" is given as a string and stays one; an empty object in "replace" still counts as
        // a rule.
        AdSlotConfig slot = AdSlotConfig.fromJson(new JSONObject("{\"forbid\":[{\"target\":2,\"limit\":\"3\"}],"
                + "\"invoke\":[{\"invokeType\":1,\"className\":\"a.B\",\"fieldName\":\"c\",\"isSuper\":1}],\"replace\":[{}]}"),
                new AdSlotConfig(), "{}");
        assertEquals(2, slot.forbidRules.get(0).target);
        assertEquals("3", slot.forbidRules.get(0).limit);
        InvokeRule rule = slot.invokeRules.get(0);
        // Joined into one string so a single assert covers all four fields.
        assertEquals("1 a.B c 1", rule.invokeType + " " + rule.className + " " + rule.fieldName + " " + rule.isSuper);
        assertEquals(1, slot.replaceRules.size());
    }

    @Test
    public void locationWithoutACachedFixIsAskedForAndTheFirstFixKept() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationHelper helper = new LocationHelper(app);
        // With no cached fix the helper has no coordinates yet and asks for updates instead.
        assertNull(helper.getCoordinates());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(1.5);
        fix.setLongitude(2.5);
        shadowOf(manager).simulateLocation(fix);
        // The simulated fix reaches the helper's listener only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.5, helper.latitude, 0);
        // Longitude comes first, then latitude, both as strings.
        assertArrayEquals(new String[]{"2.5", "1.5"}, helper.getCoordinates());
    }
}
