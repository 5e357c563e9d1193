package com.norvabex.sspsdk.ssp;

import android.content.Context;

import com.norvabex.sspsdk.QyClientInfo;
import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QySdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SSP's ad server, whose address is the system property "norvabex.adserver".
 */
public final class SspServer {
    /** A full URL for a path on the server; other URLs are returned as they are. */
    public static String url(String path) {
        if (path == null || !path.startsWith("/")) {
            return path;
        }
        return System.getProperty("norvabex.adserver", "") + path;
    }

    /** The app and device fields every request carries. */
    public static JSONObject params() throws JSONException {
        JSONObject params = new JSONObject();
        QySdkConfig config = QySdk.getConfig();
        if (config != null) {
            params.put("appId", config.getAppId());
            params.put("appName", config.getAppName());
        }
        QyClientInfo clientInfo = QySdk.getAdClient().getClientInfo();
        if (clientInfo != null) {
            params.put("oaid", clientInfo.getOaid());
        }
        Context context = QySdk.getContext();
        if (context != null) {
            params.put("packageName", context.getPackageName());
        }
        return params;
    }

    /**
     * Posts JSON to a path and returns the answer.
     *
     * @throws IOException on a network error or a status other than 200
     */
    public static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
