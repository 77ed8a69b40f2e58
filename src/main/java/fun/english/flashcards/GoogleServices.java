/*
 * Game-side interface for rewarded video ads: loading, polling readiness, showing, and registering
 * an event listener.
 */
package fun.english.flashcards;

public interface GoogleServices {

    void loadRewardedVideoAd();

    boolean hasVideoLoaded();

    void showRewardedVideoAd();

    void setVideoEventListener(VideoEventListener vdl);
}
