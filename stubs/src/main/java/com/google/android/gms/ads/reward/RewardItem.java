// A stand-in for Google's Mobile Ads SDK (com.google.android.gms.ads), which isn't available here:
// the reward a rewarded video ad gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
