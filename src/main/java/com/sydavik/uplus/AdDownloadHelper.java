/*
 * Fetches a file whose MD5 is known in advance. It first tries a copy in a shared disk LRU cache
 * and otherwise downloads the file over HTTP, filling the cache as it goes. It then verifies the
 * MD5 and calls itself again on a mismatch. The cache is held in a field of the DeviceIdProvider
 * singleton, so it is opened on first use and reused by later calls. The file also builds
 * encrypted status reports and posts them, either on the calling thread or, through
 * sendReportAsync, on AsyncTask's executor.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdDownloadHelper implements EncodedConstants
{
    /**
     * Result codes are 200 when the file's MD5 equals md5, -1 when it still mismatches after the
     * retries run out, and -2 when an exception escapes. remaining counts extra attempts: with
     * remaining 2, three mismatches in a row give -1, because each failed try recurses with one
     * less. md5 also serves as the cache key.
     */
    public static DownloadResult downloadWithRetry(String url, String md5, File file, int remaining)
    {
        DownloadResult result = new DownloadResult();
        DeviceIdProvider provider = DeviceIdProvider.getInstance();
        DiskLruCache cache = provider.storage;

        // Failures while opening the cache are swallowed, leaving it null so the download path
        // writes only to the target file.
        if (cache == null)
        {
            try
            {
                File cacheDirectory = TempFiles.getStorageDir(provider.getContext());
                if (!cacheDirectory.exists() || cacheDirectory.isFile())
                {
                    cacheDirectory.mkdirs();
                }

                // Version 0, one value per entry, and a size cap of 104857600 bytes (100 × 1024 ×
                // 1024, i.e. 100 MiB).
                cache = DiskLruCache.open(cacheDirectory, 0, 1, 104857600L);
                provider.storage = cache;
            }
            catch (Exception e) { }
        }

        // Re-read from the provider so that a cache opened just above is the one used below.
        cache = provider.storage;

        try
        {
            boolean loaded = false;

            if (cache != null)
            {
                // On a hit, the cached value file is copied into the target file and loaded is
                // set, which skips the network entirely.
                DiskLruCache.Snapshot entry = cache.get(md5);
                if (entry != null)
                {
                    InputStream in = new FileInputStream(entry.getFile(0));
                    FileOutputStream out = new FileOutputStream(file);
                    try
                    {
                        byte[] buffer = new byte[8192];
                        int read;
                        // The copy stops on a read of 0 or -1.
                        while ((read = in.read(buffer, 0, buffer.length)) > 0)
                        {
                            out.write(buffer, 0, read);
                        }

                        out.flush();
                    }
                    finally
                    {
                        out.close();
                        in.close();
                    }

                    loaded = true;
                }
            }

            if (!loaded)
            {
                URL parsedUrl = new URL(url);
                String host = parsedUrl.getHost();
                int port = parsedUrl.getPort();
                // getFile keeps any query string together with the path, and getPort yields -1
                // when the URL names no port.
                String path = parsedUrl.getFile();

                HttpRequest conn = null;
                FileOutputStream out = null;
                DiskLruCache.Editor editor = null;
                try
                {
                    conn = new HttpRequest(host, port, path, HttpRequest.GET);
                    conn.connectTimeout = 20000;
                    conn.readTimeout = 30000;

                    // A non-200 response writes nothing here; the MD5 check below then decides the
                    // result.
                    if (HttpURLConnection.HTTP_OK == conn.getResponseCode())
                    {
                        out = new FileOutputStream(file);
                        if (cache == null)
                        {
                            conn.writeTo(out);
                        }
                        else
                        {
                            editor = cache.edit(md5);
                            // The response body is streamed once into both the cache entry and the
                            // target file. commit publishes the entry, and flush persists the
                            // cache journal.
                            conn.writeToBoth(editor.newOutputStream(0), out);
                            editor.commit();
                            cache.flush();
                        }
                    }
                }
                catch (Exception e)
                {
                    // a failed download is detected by the checksum check below
                    if (editor != null)
                    {
                        // Aborting discards the partly written entry, so a truncated download does
                        // not later come back as a cache hit.
                        editor.abort();
                    }
                }
                finally
                {
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                    try
                    {
                        if (out != null)
                        {
                            out.close();
                        }
                    }
                    catch (Exception e) { }
                }
            }

            // This check runs for cache hits as well as fresh downloads, so a corrupt cached copy
            // is caught the same way.
            String fileMd5 = FileHasher.fileMd5(file);
            if (md5.equals(fileMd5))
            {
                result.code = 200;
            }
            else
            {
                if (remaining > 0)
                {
                    if (cache != null)
                    {
                        // Dropping the entry makes the retry go to the network instead of copying
                        // the same bad bytes again.
                        cache.remove(md5);
                        cache.flush();
                    }

                    TempFiles.deleteRecursively(file);
                    result = downloadWithRetry(url, md5, file, remaining - 1);
                }
                else
                {
                    result.code = -1;
                }
            }
        }
        catch (Exception e)
        {
            // Reached for I/O errors in the cache copy, a malformed URL, or failures while hashing
            // or cleaning up.
            result.code = -2;
        }

        return result;
    }

    /**
     * Builds a JSON report holding device and app identifiers, the report type, a fixed number and
     * the package name, plus reportMessage when it is non-null. It encrypts the report with
     * AdUtils.encryptReport and posts it to the provider's host and port. The network call blocks
     * the calling thread, and every failure is swallowed.
     */
    public static void sendReport(int type, String reportMessage)
    {
        Context context = DeviceIdProvider.getInstance().getContext();
        HttpRequest connection = null;

        try
        {
            JsonObject request = new JsonObject();
            request.put(encodedString1, DeviceIdProvider.getInstance().getDeviceId());
            request.put(encodedString2, DeviceIdProvider.getInstance().appId);
            request.putInt(encodedString3, type);
            request.put(encodedString4, DeviceInfo.getDeviceId(context));
            request.putInt(encodedString5, 3011);
            request.put(encodedString6, context.getPackageName());

            if (reportMessage != null)
            {
                request.put(encodedString7, reportMessage);
            }

            String encrypted = AdUtils.encryptReport(request.toString());
            HttpRequest baseRequest = HttpRequest.create(DeviceIdProvider.getInstance().host, DeviceIdProvider.getInstance().port, encodedString38);
            baseRequest.connectTimeout = 20000;
            baseRequest.readTimeout = 30000;
            connection = baseRequest.post(encrypted);

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                // The body is read to complete the exchange, but its content is not used.
                connection.readResponse();
            }
        }
        catch (Exception e) { }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    public static void sendReportAsync(final int type, final String report)
    {
        // Runs the blocking report on AsyncTask's shared executor so the caller returns at once.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                AdDownloadHelper.sendReport(type, report);
            }
        });
    }
}
