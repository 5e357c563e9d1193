/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package io.dcloud.feature.uniapp.bridge;

/** A JS function handed to a native method; invoke answers once, invokeAndKeepAlive may repeat. */
public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
