/*
 * Hosts the libGDX game on Android and backs its purchase and speech services. onCreate builds the
 * text-to-speech engine, then a MainViewController whose update listener is handed to a
 * BillingManager, then the game view. The activity passes itself to the game as both
 * PurchaseServices and SoundServices. When billing setup finishes, the controller calls listSKUs,
 * which saves the unlock product's price through HSKHero, and purchase updates come back through
 * that same listener. The tts field is shared by every speech method and is swapped for a fresh
 * engine by reInitAudioEngine.
 */
package fun.chinese.flashcards;

import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import fun.chinese.flashcards.billing.BillingConstants;
import fun.chinese.flashcards.billing.BillingManager;
import fun.chinese.flashcards.billing.BillingProvider;

import java.util.List;
import java.util.Locale;


public class AndroidLauncher extends AndroidApplication implements PurchaseServices, BillingProvider, SoundServices {

    private static final String TAG = "AndroidLauncher";
    // The helper object for sending purchase requests to Google Play and
    // receiving purchase-related update information from Google Play.
    private BillingManager mBillingManager;

    private MainViewController mViewController;

    HSKHero hskHero;

    TextToSpeech tts;

    boolean mIsPremium = false;
    boolean getPrices = true;


	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.hideStatusBar = false;


        // The engine initialises asynchronously, so language and rate are set only inside onInit,
        // once the service reports anything but ERROR. The language is set twice, and only the
        // result of the second call, Locale.CHINESE, is checked; that second setting is the one
        // left in force.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    Log.d(TAG, "TextToSpeech not error");
                    tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    // 0.75f slows speech to three quarters of the engine's normal rate.
                    tts.setSpeechRate(0.75f);
                    int result = tts.setLanguage(Locale.CHINESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                } else {
                    Log.d(TAG, "TextToSpeech error");
                }
            }
        });

        // The controller must exist before the BillingManager is built, because the manager
        // receives the controller's listener and later reports setup completion to it.
        mViewController = new MainViewController(this);
        mBillingManager = new BillingManager(this, mViewController.getUpdateListener());

        RelativeLayout layout = new RelativeLayout(this);
        // The same activity instance serves as both the purchase service and the sound service for
        // the game; the returned view is wrapped in a RelativeLayout before being set as the
        // content.
        View gameView = initializeForView(new HSKHero(this, this), config);
        layout.addView(gameView);

        // This runs after initializeForView because HSKHero.isRegistered reads preferences through
        // Gdx.app, which that call sets up; the result is only logged.
        if(HSKHero.isRegistered() == true)
        {
            Log.d(TAG, "App is Registered");
        }
        else
        {
            Log.d(TAG, "App is Not Registered");
        }

        setContentView(layout);
	}

    // recheck the purchases whenever the activity comes back to the foreground
    @Override
    protected void onResume() {
        super.onResume();

        // Purchases are queried only when the client's last setup response was OK; otherwise the
        // query is skipped until a later resume.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }


    @Override
    public void initiatePurchase()
    {
        Log.d(TAG, "initiatePurchase");
        // Starts a one-time in-app purchase flow for the unlock product; the result arrives later
        // through the controller's onPurchasesUpdated.
        mBillingManager.initiatePurchaseFlow("handtechnics.funchineseflashcards.unlockall", BillingClient.SkuType.INAPP);
    }

    @Override
    public void playSound(String word)
    {

        Log.d(TAG, "playingSound");
        // The four-argument speak, which takes an utterance id, exists only from API 21, so older
        // devices use the three-argument form. QUEUE_FLUSH drops any word still being spoken, so
        // only the latest request is heard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Log.d(TAG, "newer than lollipop" + Build.VERSION.SDK_INT + " " + Build.VERSION_CODES.LOLLIPOP);
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
        } else{
            Log.d(TAG, "not newer than lollipop" + Build.VERSION.SDK_INT + " " + Build.VERSION_CODES.LOLLIPOP);
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public boolean isChineseSupported()
    {
        boolean exist = false;
        // Support is probed by actually switching the engine to Simplified Chinese, so calling
        // this also changes the active language when that language is available. Any result other
        // than missing data or not supported counts as supported.
        int result = tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("TTS", "This Language is not supported");
        } else
            exist = true;


        return exist;
    }

    @Override
    public void reInitAudioEngine()
    {
        // The old engine is released first so its service connection is not left open. The
        // replacement then initialises asynchronously with the same settings as in onCreate.
        if(tts != null)
        {
            tts.stop();
            tts.shutdown();
        }

        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    Log.d(TAG, "TextToSpeech not error");
                    tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    tts.setSpeechRate(0.75f);
                    int result = tts.setLanguage(Locale.CHINESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                } else {
                    Log.d(TAG, "TextToSpeech error");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        // releases the speech engine's connection to its service
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    public void listSKUs()
    {
        // Requests details for every product in BillingConstants.sku_list; the listener runs
        // asynchronously, and only the unlock product's price is stored.
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, BillingConstants.sku_list,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode,
                                                     List<SkuDetails> skuDetailsList) {
                        // A failed query is only logged and no price is stored, so any price saved
                        // earlier stays in preferences.
                        if (responseCode != BillingClient.BillingResponse.OK) {
                            Log.w(TAG, "Unsuccessful query for type: " + BillingClient.SkuType.INAPP
                                    + ". Error code: " + responseCode);
                        } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            // If we successfully got the sku details, we find out the corresponding
                            // SkuDetails for the sku.
                            System.out.println("ok, here's the sku details");
                            for (SkuDetails details : skuDetailsList) {
                               // The store's formatted price string is written to preferences
                               // through HSKHero.storePrice, which flushes it at once.
                               if(details.getSku().equals("handtechnics.funchineseflashcards.unlockall"))
                               {
                                   HSKHero.storePrice(details.getPrice());
                               }
                                Log.i(TAG, "Adding sku: " + details.getPrice());
                                Log.i(TAG, "Adding sku: " + details);
                            }
                        }
                    }
                });
    }

}
