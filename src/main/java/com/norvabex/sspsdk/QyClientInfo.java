package com.norvabex.sspsdk;

/**
 * Device identifiers sent with ad requests.
 */
public final class QyClientInfo {
    private final String oaid;

    private QyClientInfo(Builder builder) {
        oaid = builder.oaid;
    }

    public static Builder newQyAdsClientInfo() {
        return new Builder();
    }

    public String getOaid() {
        return oaid;
    }

    public static final class Builder {
        private String oaid;

        public Builder oaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public QyClientInfo build() {
            return new QyClientInfo(this);
        }
    }
}
