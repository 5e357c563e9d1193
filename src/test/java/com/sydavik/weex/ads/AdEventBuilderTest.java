package com.sydavik.weex.ads;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AdEventBuilderTest {
    @Test
    public void eventsCarryTheirCodeAndMessageAndUnknownCodesReadNull() {
        JSONObject reward = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 7);
        assertEquals(6, reward.getIntValue("adType"));
        assertEquals("onAdReward", reward.getString("adEventMsg"));
        assertEquals("null", AdEventBuilder.buildEvent(AdComponent.BANNER, 8).getString("adEventMsg"));

        JSONObject error = AdEventBuilder.buildErrorEvent(AdComponent.SPLASH, 40001, "no fill");
        assertEquals(4, error.getIntValue("adEvent"));
        assertEquals(40001, error.getIntValue("errorCode"));
        assertEquals("no fill", error.getString("errorMessage"));
    }
}
