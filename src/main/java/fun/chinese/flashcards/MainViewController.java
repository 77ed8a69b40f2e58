/*
 * Receives billing callbacks for the launcher. Once the billing client is ready, it asks the
 * activity to list product prices. It logs consumption results and unlocks the game when a
 * purchase of the unlock product arrives.
 */
package fun.chinese.flashcards;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import fun.chinese.flashcards.billing.BillingManager;

import java.util.List;

public class MainViewController {
    private static final String TAG = "MainViewController";
    /**
     * One listener per controller, created with it and handed to the BillingManager.
     */
    private final UpdateListener mUpdateListener = new UpdateListener();

    private int coins;

    private AndroidLauncher mActivity;


    public MainViewController(AndroidLauncher activity) {
        mActivity = activity;
    }

    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }


    class UpdateListener implements BillingManager.BillingUpdatesListener {
        private UpdateListener() {}

        @Override
        public void onBillingClientSetupFinished() {
            mActivity.listSKUs();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);
            if (result == BillingClient.BillingResponse.OK) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Only the unlock product is handled and other products are ignored. A repeated update
            // simply sets the same preference flags again.
            for (Purchase purchase : purchases) {
                switch (purchase.getSku()) {
                    case "handtechnics.funchineseflashcards.unlockall":
                        Log.d(TAG, "Unlocking Game");
                        purchases.clear();
                        HSKHero.unlock();
                        // the list was cleared, so stop iterating over it
                        return;
                }
            }
        }
    }

}
