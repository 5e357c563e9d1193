package com.sydavik.uplus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** 文件校验 */
public class FileHasher {

    /** The file's MD5 in lower-case hex, or null when it cannot be read. */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1; the > 0 test also stops it on a read of 0 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff stops negative bytes from sign-extending, and %02x pads each one, so
                // 0x0a gives "0a" and the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing file and a missing MD5 provider both end here as null.
            return null;
        }
    }
}
