/*
 * Manages files kept in a named subdirectory of the app's internal files directory, each carrying
 * a fixed name suffix. saveEncryptedFile reads a key from another file, AES-encrypts the given
 * text with it and writes the result there. clearCacheFiles deletes the suffixed files in that
 * directory. The directory name and suffix are copied from StringConstants when the class
 * initializes.
 */
package com.sydavik.uplus;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CacheFiles
{
    public static final String DIR_NAME;
    public static final String FILE_SUFFIX;

    /**
     * Returns true when the directory does not exist or every suffixed file was deleted. A failed
     * delete turns the result false, but the loop keeps deleting the rest. Files without the
     * suffix are left in place.
     */
    public static boolean clearCacheFiles(Context context)
    {
        boolean success = true;
        try
        {
            File cacheDir = getCacheDirectory(context);
            if (cacheDir.exists())
            {
                File[] files = cacheDir.listFiles();
                for (File file : files)
                {
                    if (file != null)
                    {
                        if (file.getName().endsWith(FILE_SUFFIX))
                        {
                            boolean deleted = file.delete();
                            if (!deleted)
                            {
                                success = false;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            success = false;
        }
        return success;
    }

    /**
     * Reads the whole file into memory in 1 KiB chunks. On any open or read failure it returns
     * null rather than a partial array, because result is assigned only after the loop ends.
     */
    public static byte[] readFileBytes(File file)
    {
        byte[] result = null;
        FileInputStream in = null;
        ByteArrayOutputStream buffer = null;
        try
        {
            byte[] buf = new byte[1024];
            in = new FileInputStream(file);
            buffer = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buf)) != -1)
            {
                buffer.write(buf, 0, len);
            }
            result = buffer.toByteArray();
        }
        catch (Exception e) { }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (buffer != null)
                {
                    buffer.close();
                }
            }
            catch (Exception e) { }
        }
        return result;
    }

    /**
     * Returns the written file, or null on any failure. FILE_SUFFIX is appended to fileName, so
     * clearCacheFiles will later remove this file, and an existing file of that name is
     * overwritten.
     */
    public static File saveEncryptedFile(Context context, String displayContent, String fileName, File keyFile)
    {
        try
        {
            String fullName = fileName + FILE_SUFFIX;
            File file = new File(getCacheDirectory(context), fullName);
            if (!file.exists())
            {
                file.createNewFile();
            }

            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = displayContent.getBytes();
            byte[] key = readFileBytes(keyFile);
            byte[] encrypted = AdUtils.aesEncrypt(data, key);

            boolean success = false;
            OutputStream out = null;
            try
            {
                out = new FileOutputStream(file);
                out.write(encrypted);
                out.flush();
                out.close();
                success = true;
            }
            catch (Exception e) { }
            finally
            {
                try
                {
                    if (out != null)
                    {
                        out.close();
                    }
                }
                catch (Exception e) { }
            }

            if (success)
            {
                return file;
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return null;
    }

    /**
     * Creates the directory on demand, so callers can place files in it straight away.
     */
    public static File getCacheDirectory(Context context)
    {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }

    static
    {
        DIR_NAME = StringConstants.CACHE_DIR;
        FILE_SUFFIX = StringConstants.CACHE_SUFFIX;
    }
}
