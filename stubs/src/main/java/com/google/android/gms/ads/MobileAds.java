// A stand-in for Google's Mobile Ads SDK (com.google.android.gms.ads), which isn't available here.
// Its rewarded ad plays an empty ad: loadAd reports loaded, and show on a loaded ad reports opened,
// started, completed, rewarded and closed, after which it is no longer loaded. Like the real SDK it
// answers its listener through the main looper, never inside the call.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    /** The reward every ad of the stand-in gives. */
    private static final String REWARD_TYPE = "reward";
    private static final int REWARD_AMOUNT = 1;

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new EmptyRewardedVideoAd();
    }

    private static final class EmptyRewardedVideoAd implements RewardedVideoAd {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener mListener;
        private boolean mLoaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            mListener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            mMainHandler.post(() -> {
                mLoaded = true;
                if (mListener != null) {
                    mListener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return mLoaded;
        }

        @Override
        public void show() {
            if (!mLoaded) {
                return;
            }
            // A shown ad is used up.
            mLoaded = false;
            final RewardedVideoAdListener listener = mListener;
            if (listener == null) {
                return;
            }
            mMainHandler.post(() -> {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                    @Override
                    public String getType() {
                        return REWARD_TYPE;
                    }

                    @Override
                    public int getAmount() {
                        return REWARD_AMOUNT;
                    }
                });
                listener.onRewardedVideoAdClosed();
            });
        }
    }
}
