package com.sydavik.uplus;

/** Sends a crash to the ad server's report endpoint, then lets the crashing thread go on. */
public class CrashReportTask implements Runnable {
    public final CrashHandler handler;

    public CrashReportTask(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.crashInfo.put("type", "crash");
            AdConfigLoader.send(AdConfigLoader.serverUrl() + AdConfigLoader.REPORT_PATH, handler.crashInfo.toString());
        } catch (Exception ignored) {
        } finally {
            // Notifies in finally, so the crashing thread is released even when the send throws.
            synchronized (handler.lock) {
                handler.lock.notifyAll();
            }
        }
    }
}
