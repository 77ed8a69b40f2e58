/*
 * Android activity that hosts the libGDX game and gives it platform services: text-to-speech,
 * in-app purchase through BillingManager, and rewarded video ads. onCreate starts the speech
 * engine, builds the billing manager with the view controller's listener, and embeds the HSKHero
 * view in a layout. It sets up and requests a rewarded ad only when the app is not registered. Ad
 * callbacks update is_video_ad_loaded, which the game polls through hasVideoLoaded. Ad events go
 * to the listener the game registers.
 */
package fun.english.flashcards;

import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import fun.english.flashcards.billing.BillingConstants;
import fun.english.flashcards.billing.BillingManager;
import fun.english.flashcards.billing.BillingProvider;

import java.util.List;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements PurchaseServices, BillingProvider, SoundServices, GoogleServices, RewardedVideoAdListener {

    private static final String TAG = "AndroidLauncher";
    private MainViewController mViewController;
    private BillingManager mBillingManager;

    boolean getPrices = true;
    boolean mIsPremium = false;
    HSKHero hskHero;

    TextToSpeech tts;

    // The Google Mobile Ads rewarded video view
    private RewardedVideoAd adRewardedVideoView;
    private VideoEventListener vel;
    // Set on the UI thread by the ad callbacks, read on the game thread by hasVideoLoaded.
    private volatile boolean is_video_ad_loaded;

    private static final String REWARDED_VIDEO_AD_UNIT_ID =
            "YOUR_REWARDED_VIDEO_AD_UNIT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.hideStatusBar = false;

        // Setup finishes asynchronously in onInit, which sets the language and a 0.75 speech rate
        // only when the status is not ERROR.
        tts=new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {

                    Log.d(TAG, "TextToSpeech not error");

                    tts.setLanguage(Locale.SIMPLIFIED_CHINESE);

                    tts.setSpeechRate(.75f);

                    // Only this second setLanguage result is checked. Missing data or an
                    // unsupported language is only logged.
                    int result = tts.setLanguage(Locale.CHINESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                } else {
                    Log.d(TAG, "TextToSpeech error");
                }
            }
        });

        mViewController = new MainViewController(this);
        // mViewController must exist first because its update listener is handed to the billing
        // manager here.
        mBillingManager = new BillingManager(this, mViewController.getUpdateListener());

        RelativeLayout layout = new RelativeLayout(this);

        // This activity is passed for all three HSKHero constructor parameters. initializeForView
        // returns the game's view, which becomes the layout's only child.
        layout.addView(initializeForView(new HSKHero(this, this, this), config));

        // Ads are set up only in the unregistered branch, so adRewardedVideoView stays null for a
        // registered app.
        if (HSKHero.isRegistered()) {
            Log.d(TAG, "App is Registered");
        } else {
            Log.d(TAG, "App is Not Registered");

            // Initialize ads.
            setupRewarded();

        }

        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Query purchases again whenever the activity resumes, once the billing client is ready.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }


    }

    /**
     * Returns the billing manager.
     */
    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void initiatePurchase() {
        Log.d(TAG,"initiatePurchase");
        // Starts the purchase of the "inapp" product whose price listSKUs stores.
        mBillingManager.initiatePurchaseFlow("handtechnics.funenglishflashcards.unlockall","inapp");

    }

    /**
     * Releases the billing client and the speech engine before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Released before super.onDestroy() so the billing and speech connections close while the
        // activity still exists.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    public void listSKUs(){
        // The query is asynchronous: the listener runs later with a response code and the details
        // of the products in BillingConstants.sku_list.
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, BillingConstants.sku_list,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // Log a warning if the billing response is not OK.
                        switch (responseCode) {
                            case BillingClient.BillingResponse.OK:
                                // An OK response with a null or empty list does nothing.
                                if(skuDetailsList != null && skuDetailsList.size() > 0) {
                                    System.out.println("ok, here's the sku details");

                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        if(skuDetails.getSku().equals("handtechnics.funenglishflashcards.unlockall")){
                                            // Only the matching product's price is stored; other
                                            // entries are only logged.
                                            HSKHero.storePrice(skuDetails.getPrice());
                                        }
                                        Log.i(TAG, "Adding sku: " + skuDetails.getPrice());
                                        Log.i(TAG, "Adding sku: " + skuDetails.toString());

                                    }
                                }
                                break;
                            default:
                                Log.w(TAG, "Unsuccessful query for type: " + BillingClient.SkuType.INAPP
                                        + ". Error code: " + responseCode);
                        }
                    }
                });
    }

    @Override
    public void playSound(String textToSpeak) {
        Log.d(TAG, "playingSound");

        // The four-argument speak(text, queue, Bundle, utteranceId) exists from API 21; older
        // devices use the HashMap overload. QUEUE_FLUSH drops anything still being spoken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d(TAG, "newer than lollipop" + Build.VERSION.SDK_INT + " " + Build.VERSION_CODES.LOLLIPOP);
            tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            Log.d(TAG, "not newer than lollipop" + Build.VERSION.SDK_INT + " " + Build.VERSION_CODES.LOLLIPOP);
            tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public boolean isEnglishSupported() {
        boolean available = false;
        // This check also switches the engine to English as a side effect, rather than only
        // testing for it.
        int result = tts.setLanguage(Locale.ENGLISH);
        if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("TTS", "This Language is not supported");
        } else {
            available = true;
        }
        return available;
    }


    @Override
    public void reInitAudioEngine() {
        // The old engine is stopped and shut down before it is replaced. The new one is set to
        // English in onInit, while onCreate uses Chinese.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        tts=new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {

                    Log.d(TAG, "TextToSpeech not error");

                    tts.setLanguage(Locale.ENGLISH);

                    tts.setSpeechRate(.75f);

                    int result = tts.setLanguage(Locale.ENGLISH);
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                } else {
                    Log.d(TAG, "TextToSpeech error");
                }
            }
        });
    }

    @Override
    public void loadRewardedVideoAd() {
        Log.d(TAG, "Requesting Video Ad");

        // The result arrives later through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad on this activity.
        adRewardedVideoView.loadAd(REWARDED_VIDEO_AD_UNIT_ID, new AdRequest.Builder().build());

    }

    public void setupRewarded() {
        adRewardedVideoView = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before the first load so that the load callbacks reach this
        // activity.
        adRewardedVideoView.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    @Override
    public boolean hasVideoLoaded() {
        boolean loaded = false;

        // Returns the cached flag at once. When it is false, a load is queued on the UI thread, so
        // this call returns false and a later call may return true once onRewardedVideoAdLoaded
        // has run.
        if (is_video_ad_loaded) {
            loaded = true;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!adRewardedVideoView.isLoaded()) {
                        loadRewardedVideoAd();
                    }
                }
            });
        }
        return loaded;
    }

    @Override
    public void showRewardedVideoAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no ad is ready, this only starts a load; no closed or rewarded event
                // follows from this call.
                if (adRewardedVideoView.isLoaded()) {
                    adRewardedVideoView.show();
                } else {
                    loadRewardedVideoAd();
                }
            }
        });
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (vel != null) {vel.onRewardedVideoAdLoadedEvent();}
        Log.d(TAG, "Video Ad Loaded");
        is_video_ad_loaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The flag is cleared and the next ad requested at once, so one can be ready for the next
        // showing.
        is_video_ad_loaded = false;
        loadRewardedVideoAd();
        if (vel != null) {vel.onRewardedVideoAdClosedEvent();}
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Passes the reward's type and amount on to the game's listener, if one is set.
        if (vel != null) {vel.onRewardedEvent(reward.getType(), reward.getAmount());}
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load leaves is_video_ad_loaded false, so the next hasVideoLoaded call queues
     * another load.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void setVideoEventListener(VideoEventListener vel) {
        // Only one listener is kept: a later call replaces it, and null stops forwarding.
        this.vel = vel;
    }


}
