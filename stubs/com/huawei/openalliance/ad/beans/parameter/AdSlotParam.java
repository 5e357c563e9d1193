/* Stand-in for Huawei's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.huawei.openalliance.ad.beans.parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Huawei ad request: the ad slot ids, device type, test flag and orientation. The stand-in uses
 * only the ad slot ids.
 */
public class AdSlotParam {
    private List<String> adIds = new ArrayList<>();

    public List<String> getAdIds() {
        return adIds;
    }

    public static class Builder {
        private final AdSlotParam param = new AdSlotParam();

        public Builder setAdIds(List<String> adIds) {
            param.adIds = adIds != null ? adIds : new ArrayList<String>();
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            return this;
        }

        public Builder setTest(boolean test) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlotParam build() {
            return param;
        }
    }
}
