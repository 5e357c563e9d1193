package com.sydavik.uplus;

/** Sends a crash to the ad server's report endpoint, then lets the crashing thread go on. */
public class FetchTask implements Runnable {
    public final CrashHandler handler;

    public FetchTask(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequest request = null;
        try {
            handler.crashInfo.put("type", "crash");
            request = new HttpRequest(AdConfigLoader.serverUrl() + AdConfigLoader.REPORT_PATH, HttpRequest.POST)
                    .post(handler.crashInfo.toString());
            request.getResponseCode();
        } catch (Exception ignored) {
        } finally {
            if (request != null) request.disconnect();
            synchronized (handler.lock) {
                handler.lock.notifyAll();
            }
        }
    }
}
