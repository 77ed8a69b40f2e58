// A stand-in for Google's Mobile Ads SDK (com.google.android.gms.ads), which isn't available here:
// a rewarded video ad, as MobileAds.getRewardedVideoAdInstance gives it.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();
}
