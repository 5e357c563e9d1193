package com.sydavik.uplus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange over HttpURLConnection. The connection opens on first use, so the time-outs
 * may be set after construction; the request is sent by the first read of the response.
 */
public class HttpRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    public final String url;
    public int method;
    /**
     * Both time-outs are in milliseconds. getConnection copies them on first use, so a change
     * after that has no effect.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 15000;
    private HttpURLConnection connection;

    public HttpRequest(String url, int method) {
        this.url = url;
        this.method = method;
    }

    /** http://host[:port]path; a negative port leaves the default one. */
    public HttpRequest(String host, int port, String path, int method) {
        this("http://" + host + (port > 0 ? ":" + port : "") + path, method);
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, GET);
    }

    /**
     * Despite the name this builds a POST; HttpRequests.createRequest builds a GET.
     */
    public static HttpRequest create(String host, int port, String path) {
        return new HttpRequest(host, port, path, POST);
    }

    public HttpURLConnection getConnection() throws IOException {
        if (connection == null) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // The method is fixed here on first use. Changing method afterwards has no effect
            // unless post is called.
            connection.setRequestMethod(method == POST ? "POST" : "GET");
        }
        return connection;
    }

    /** Sends body as the request body (UTF-8 JSON text) and returns this request. */
    public HttpRequest post(String body) throws IOException {
        method = POST;
        HttpURLConnection conn = getConnection();
        // Set again because the connection may already exist as a GET. HttpURLConnection throws if
        // the request has already been sent.
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        byte[] bytes = (body == null ? "" : body).getBytes("UTF-8");
        // The length counts the UTF-8 bytes, not the chars: "é" is 1 char but 2 bytes.
        conn.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = conn.getOutputStream();
        out.write(bytes);
        out.close();
        return this;
    }

    public int getResponseCode() throws IOException {
        return getConnection().getResponseCode();
    }

    public boolean isSuccessful() {
        try {
            return getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        }
    }

    /** The response body as UTF-8 text; that of an error status too. */
    public String readBody() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        writeTo(buffer);
        return buffer.toString("UTF-8");
    }

    public String readResponse() throws IOException {
        return readBody();
    }

    public void writeTo(OutputStream out) throws IOException {
        writeToBoth(out, null);
    }

    /** Copies the response body into both streams (second may be null); closes neither. */
    public void writeToBoth(OutputStream first, OutputStream second) throws IOException {
        HttpURLConnection conn = getConnection();
        // Status 400 and above reads the error stream. That stream may be null when there is no
        // body, and then nothing is written or flushed.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) return;
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                first.write(buf, 0, n);
                if (second != null) second.write(buf, 0, n);
            }
            first.flush();
            if (second != null) second.flush();
        } finally {
            in.close();
        }
    }

    /**
     * Does nothing if no connection was opened. connection is not cleared, so getConnection
     * afterwards returns the disconnected object.
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
