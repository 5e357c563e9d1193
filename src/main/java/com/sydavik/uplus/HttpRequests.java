package com.sydavik.uplus;

/** Makes the plug-in's HTTP requests. */
public final class HttpRequests {
    /** A GET of the url; nothing is sent until its response is read. */
    public static HttpRequest createRequest(String url) {
        // The time-outs stay at their defaults of 10 s to connect and 15 s to read.
        return HttpRequest.get(url);
    }
}
