/*
 * Performs one ad request in the background: the host, used as an AdRequestHandler, builds a body
 * from the task parameters, the requester sends it to the host's URL and the host parses the
 * reply, then onPostExecute hands the resulting array back to that host on the main thread.
 */
package com.sydavik.uplus;

import android.os.AsyncTask;

/**
 * 广告加载任务：在后台线程构建请求并处理响应，在主线程分发结果。
 */
public final class AdLoadTask extends AsyncTask<Object, Void, Object[]> {
    public final AdRequester requester;
    public final AdTaskHost host;

    public AdLoadTask(AdTaskHost host, AdRequester requester) {
        this.host = host;
        this.requester = requester;
    }

    @Override
    public Object[] doInBackground(Object[] params) {
        try {
            if (null == host) {
                return null;
            }
            String body = ((AdRequestHandler) host).buildRequestBody(params);
            AdResponse response = requester.requestAd(((AdRequestHandler) host).getRequestUrl(), body);
            return ((AdRequestHandler) host).parseResponse(params, response);
        } catch (Exception ignored) {}
        // A failure in any step ends here, so dispatchResults then receives null.
        return null;
    }

    @Override
    public void onPostExecute(Object[] response) {
        try {
            if (null == host) {
                return;
            }
            ((AdRequestHandler) host).dispatchResults(response);
        } catch (Exception ignored) {
        }

    }
}
