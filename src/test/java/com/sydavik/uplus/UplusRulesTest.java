package com.sydavik.uplus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The helpers that init, the caches and the requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class UplusRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void platformFlagsGiveTheirPlatformCodes() {
        assertEquals(new HashSet<>(Arrays.asList(12, 15)), AdUtils.getAnnotatedCodes(16 | 128 | 1));
        assertEquals(new HashSet<>(Arrays.asList(8, 12, 13, 14, 15)), AdUtils.getAnnotatedCodes(0xff));
    }

    @Test
    public void diskCacheShowsCommittedEntriesAndDropsTheOldestWhenFull() throws Exception {
        DiskLruCache cache = DiskLruCache.open(folder.newFolder(), 0, 1, 10);
        write(cache, "a", "123456");
        assertNull(cache.get("b"));
        DiskLruCache.Editor editor = cache.edit("b");
        editor.newOutputStream(0).write("12345".getBytes());
        assertNull(cache.get("b"));
        editor.commit();
        new File(cache.directory, "a.0").setLastModified(1000L);
        cache.flush();
        assertNull(cache.get("a"));
        assertEquals(5, cache.get("b").getFile(0).length());
    }

    @Test
    public void jsonReadsAndWritesNestedValues() throws Exception {
        String text = "{\"items\":[{\"title\":\"a \\\"b\\\"\",\"items\":3},{\"url\":\"/x\"}],\"ok\":true,\"n\":null}";
        JsonObject json = new JsonObject(new JsonTokener(text));
        assertEquals(text, json.toString());
        assertEquals(2, ResponseParser.parse(text).size());
        assertEquals("a \"b\"", ResponseParser.parse(text).get(0).title);
        assertEquals(3, ResponseParser.parse(text).get(0).count);
    }

    private static void write(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(value.getBytes());
        editor.commit();
        assertNotNull(cache.get(key));
    }
}
