package com.norvabex.sspsdk;

/**
 * The app's identity at the SSP.
 */
public final class QySdkConfig {
    private final String appId;
    private final String appName;

    private QySdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static final class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /** The SDK has no debug mode: the flag is taken and changes nothing. */
        public Builder debug(boolean debug) {
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig(this);
        }
    }
}
