/*
 * Resolves app-private directories and files for cached data. getTempDir and createTempFile work
 * under the cache directory, getStorageDir picks a root by Android version and creates it on
 * demand, and deleteRecursively clears a file tree.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Random;

/**
 * 文件生成器，提供临时文件和存储路径的获取
 */
public class TempFiles implements EncryptedConstants {

    /**
     * 获取临时缓存文件
     * @return File的临时文件
     */
    public static File createTempFile(Context context) {
        File dir = getTempDir(context);
        if (!dir.exists() || dir.isFile()) {
            dir.mkdirs();
        }
        // The name joins the current millis with a random long, so 123 and -42 give 123-42.tmp;
        // the file itself is not created here.
        return new File(dir, System.currentTimeMillis() + ""
                + new Random(new Random().nextLong()).nextLong() + ".tmp");
    }

    /**
     * 获取文件缓存目录
     * @return File的缓存目录
     */
    public static File getStorageDir(Context context) {
        File cacheRoot;
        // Before KitKat the root sits under the cache directory; from KitKat on it is a private
        // directory obtained from getDir.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            cacheRoot = new File(context.getCacheDir(), encryptedValueB);
        } else {
            cacheRoot = new File(context.getDir(encryptedValueC, Context.MODE_PRIVATE), encryptedValueD);
        }
        final File cacheDir = new File(cacheRoot, encryptedValueA);
        if (!cacheDir.exists() || cacheDir.isFile()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 递归删除文件
     * @param fileOrDirectory 文件或目录
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            final File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        // Children go first because File.delete removes only empty directories.
        fileOrDirectory.delete();
    }

    /**
     * 返回缓存文件夹
     *
     * @param context 应用上下文
     * @return 文件夹
     */
    public static File getTempDir(Context context){
        return new File(context.getCacheDir(), encryptedValueA);
    }

}
