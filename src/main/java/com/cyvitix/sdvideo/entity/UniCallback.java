/*
 * Contract for sending named events, with or without a data map, and error messages.
 */
package com.cyvitix.sdvideo.entity;

import java.util.Map;

public interface UniCallback {
    void emit(String event);

    void emit(String event, Map<String, Object> data);

    void emitError(String message);
}
