/*
 * Keeps ad data on disk in a DiskLruCache of up to 10 MB, keyed by the MD5 of a remote URL, with
 * one value file per entry. Each of the three access methods first calls initCache, which opens
 * the shared static cache once under the class lock. putCachedFile stores AES-encrypted strings,
 * readCachedString reads and decrypts them, and getCachedFile downloads the URL on a miss and
 * returns the cached file. Every failure is swallowed and reported as a null return.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Disk cache for internal advertising data.
 */
@Deprecated
public class AdDiskCache {


    /**
     * Shared by all callers; stays null when initCache gets a null context or the open throws, and
     * callers then end in their catch blocks and return null.
     */
    public static DiskLruCache cache;

    /**
     * lazy loading.
     */
    public static void initCache(Context context) {
        try {
            if (context == null) {
                return;
            }
            // Double-checked locking: the outer check skips the lock once the cache is open, and
            // the inner check ensures only one thread opens it.
            if (cache == null) {
                synchronized (AdDiskCache.class) {
                    if (cache == null) {
                    	try {
                    		// A non-negative storage state selects external "adx/cache", otherwise
                    		// the private app dir "adx/cache"; app version 0, one value per entry,
                    		// limit 10 * 1024 * 1024 = 10,485,760 bytes.
                    		cache = DiskLruCache.open(AdUtils.getStorageState(context) >= 0 ? new File(context.getExternalFilesDir("adx"), "cache") : new File(context.getDir("adx",Context.MODE_PRIVATE), "cache"), 0, 1, 10 * 1024 * 1024);
                    	}catch(Exception e) {
                    		
                    	}
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public static String readCachedString(Context context, String remoteUrl) {
        try {
            initCache(context);
            if (TextUtils.isEmpty(remoteUrl)) {
                return null;
            }
            // Same MD5 key scheme as putCachedFile, so a string written for a URL is found again
            // by that URL.
            String key = AdUtils.md5(remoteUrl);
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            InputStream inputStream = null;
            try {
            	// Opens a fresh stream on the entry's value file and keeps it in the snapshot's
            	// first stream slot.
            	snapshot.inputStreams[0] = new FileInputStream(snapshot.files[0]);
            	inputStream = snapshot.inputStreams[0];
            } catch (FileNotFoundException e) {
            	return null;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuffer sb = new StringBuffer();
            try {
                // readLine drops line terminators, so text spanning several lines comes back
                // joined without newlines.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                in.close();
            }
            String result = null;
            // An empty file yields null without attempting decryption.
            if (sb.length() > 0) {
                result = sb.toString();
                if (!TextUtils.isEmpty(result)) {
                    AdConfigLoader.getEncryptionKey();
                    result = AdUtils.decryptAes("YOUR_AES_KEY_16B", result);
                }
            }
            return result;
        } catch (Exception ex) {
        }
        return null;
    }

    public static File getCachedFile(Context context, String remoteUrl) {
    	DiskLruCache.Snapshot snapshot = null;
        String key;
        try {
            initCache(context);
            if (cache == null) {
            	return null;
            }
            key = AdUtils.md5(remoteUrl);
            snapshot = cache.get(key);
            // On a miss the URL is fetched; only a successful response is written, committed,
            // flushed and then read back as a new snapshot.
            if (snapshot == null) {   
            	HttpRequest request = null;
            	DiskLruCache.Editor editor = null;
                try {
                	
                	request = HttpRequest.get(remoteUrl);
                	if (request.isSuccessful()) {
                		editor = cache.edit(key);
                        request.writeTo(editor.newOutputStream(0));
                        editor.commit();
                        cache.flush();
                        snapshot = cache.get(key);
                    }
                } catch (Exception e) {
                    // Aborting discards a partially written value so no incomplete entry remains
                    // under the key.
                    if (editor != null) {
                        editor.abort();
                    }
                } finally {
                    // The connection is closed whether the download succeeded, failed or threw.
                    if (request != null) {
                        request.disconnect();
                    }
                }
            }
            File file = null;
            if (snapshot != null) {
                file = snapshot.getFile(0);
            }
            return file;
        } catch (Exception ex) {
        }
        return null;
    }

    public static File putCachedFile(Context context, String remoteUrl, String content) {
        try {
            initCache(context);
            if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(content)) {
                return null;
            }
            AdConfigLoader.getEncryptionKey();
            // Encrypted with the same key readCachedString decrypts with, so the two methods
            // round-trip.
            content = AdUtils.encryptAes("YOUR_AES_KEY_16B", content);
            String key = AdUtils.md5(remoteUrl);
            DiskLruCache.Editor editor = cache.edit(key);
            try {
                // getBytes uses the platform default charset.
                editor.newOutputStream(0).write(content.getBytes());
            } catch (IOException e) {
                // Abort then rethrow, so the outer catch returns null and nothing is committed.
                editor.abort();
                throw e;
            }
            editor.commit();
            cache.flush();

            // Re-reads the committed entry only to return the file that now holds the value.
            DiskLruCache.Snapshot snapshot = cache.get(key);
            File file = null;
            if (snapshot != null) {
                file = snapshot.getFile(0);
            }
            return file;
        } catch (Exception e) {
        }
        return null;
    }

}
