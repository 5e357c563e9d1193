package com.norvabex.sspsdk;

/**
 * What to load: the ad placement, the time to wait and the app logos the splash shows.
 */
public final class QyAdSlot {
    private final String codeId;
    private final int timeout;
    private final int splashLogo;
    private final int splashLogoDark;

    private QyAdSlot(Builder builder) {
        codeId = builder.codeId;
        timeout = builder.timeout;
        splashLogo = builder.splashLogo;
        splashLogoDark = builder.splashLogoDark;
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public String getCodeId() {
        return codeId;
    }

    /** Milliseconds to wait for the ad. */
    public int getTimeout() {
        return timeout;
    }

    /** Logo drawable resource id, 0 for none. */
    public int getSplashLogo() {
        return splashLogo;
    }

    /** Logo for the full layout's dark bottom, 0 for none. */
    public int getSplashLogoDark() {
        return splashLogoDark;
    }

    public static final class Builder {
        private String codeId;
        private int timeout = 3000;
        private int splashLogo;
        private int splashLogoDark;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder splashLogo(int splashLogo) {
            this.splashLogo = splashLogo;
            return this;
        }

        public Builder splashLogoDark(int splashLogoDark) {
            this.splashLogoDark = splashLogoDark;
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
