/*
 * Turns billing client callbacks into game actions. When setup finishes, it asks the activity to
 * list the SKUs. Consumption results are only logged. A purchase update that contains the unlock
 * SKU registers the game through HSKHero.unlock.
 */
package fun.english.flashcards;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import fun.english.flashcards.billing.BillingConstants;
import fun.english.flashcards.billing.BillingManager;

import java.util.List;

public class MainViewController {
    private static final String TAG = "MainViewController";
    private AndroidLauncher mActivity;
    private int coins;
    /**
     * One listener instance is created per controller and handed out through getUpdateListener.
     */
    private final UpdateListener mUpdateListener = new UpdateListener();

    // Construct a new MainViewController instance
    public MainViewController(AndroidLauncher activity) {
        mActivity = activity;
    }

    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }

    class UpdateListener implements BillingManager.BillingUpdatesListener {
        /**
         * Private, so only the enclosing controller can create it.
         */
        private UpdateListener() {}

        @Override
        public void onBillingClientSetupFinished() {
            mActivity.listSKUs();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);
            // 0 means the consumption succeeded
            if (result == 0) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList) {
            for (Purchase purchase : purchaseList) {
                // Only SKU_1 has a case, so any other SKU is skipped without effect.
                switch (purchase.getSku()) {
                    case BillingConstants.SKU_1:
                        Log.d(TAG, "Unlocking Game");
                        // This empties the caller's list itself, so later readers of that list see
                        // no purchases.
                        purchaseList.clear();
                        HSKHero.unlock();
                        // the list was cleared, so stop iterating over it
                        return;
                }
            }
        }
    }
}
