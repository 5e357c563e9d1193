package com.sydavik.uplus;

/** One request of an {@link AdLoadTask}: its body and url, reading the answer, using the result. */
public interface AdRequestHandler extends AdTaskHost {
    /**
     * Runs on the background thread; a thrown exception makes the task pass null to
     * dispatchResults.
     */
    String buildRequestBody(Object[] params) throws Exception;

    String getRequestUrl();

    /** Runs in the background; the result goes to dispatchResults on the main thread. */
    Object[] parseResponse(Object[] params, AdResponse response) throws Exception;

    void dispatchResults(Object[] results);
}
