/* Stand-in for Sigmob's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.sigmob.windad.rewardedVideo;

/** What a closed rewarded video tells; the plug-in reads none of it. */
public class WindRewardInfo {
}
