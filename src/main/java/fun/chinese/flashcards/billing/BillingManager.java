package fun.chinese.flashcards.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the billing client for one activity and passes what it answers on to a
 * BillingUpdatesListener. Once setup has finished OK the listener is told, and the purchases
 * already made are queried; purchases, whether found or just made, reach the listener in a list of
 * its own, which it may clear.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "BillingManager";

    /** The response code until the billing client has answered the setup. */
    private static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private BillingClient mBillingClient;
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    /**
     * Told when setup has finished OK and when purchases arrive.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();

        // The answer comes later through the main looper, so the caller has this manager by then.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (mBillingClient == null) {
                    // destroyed while waiting
                    return;
                }
                mBillingClientResponseCode = responseCode;
                if (responseCode == BillingClient.BillingResponse.OK) {
                    Log.d(TAG, "Billing setup finished");
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                    queryPurchases();
                } else {
                    Log.w(TAG, "Billing setup failed, response code: " + responseCode);
                }
            }
        });
    }

    /**
     * Returns the response code of the setup, or BILLING_MANAGER_NOT_INITIALIZED before it has
     * finished.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Asks for the in-app purchases already made; they are handed to the listener.
     */
    public void queryPurchases() {
        if (!isReady()) {
            Log.w(TAG, "queryPurchases: billing is not set up");
            return;
        }
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(int responseCode, List<Purchase> purchases) {
                        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                            handPurchases(purchases);
                        } else {
                            Log.w(TAG, "Purchases query failed, response code: " + responseCode);
                        }
                    }
                });
    }

    /**
     * Starts the store's purchase flow for the product; how it ends arrives in onPurchasesUpdated.
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        if (!isReady()) {
            Log.w(TAG, "initiatePurchaseFlow: billing is not set up");
            return;
        }
        Log.d(TAG, "Launching purchase flow for " + skuId);
        mBillingClient.launchBillingFlow(mActivity, skuId, billingType);
    }

    /**
     * Asks for the details (the price among them) of the products; the listener gets the answer.
     */
    public void querySkuDetailsAsync(String itemType, List<String> skuList,
                                     SkuDetailsResponseListener listener) {
        if (!isReady()) {
            Log.w(TAG, "querySkuDetailsAsync: billing is not set up");
            return;
        }
        mBillingClient.querySkuDetailsAsync(itemType, skuList, listener);
    }

    /**
     * Called by the billing client when a purchase flow ends.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            handPurchases(purchases);
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.i(TAG, "Purchase flow cancelled by the user");
        } else {
            Log.w(TAG, "Purchase flow ended with response code: " + responseCode);
        }
    }

    /**
     * Ends the connection to the billing client; nothing is asked of it after this.
     */
    public void destroy() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    private boolean isReady() {
        return mBillingClient != null
                && mBillingClientResponseCode == BillingClient.BillingResponse.OK;
    }

    // The listener gets a copy, since it may clear the list.
    private void handPurchases(List<Purchase> purchases) {
        mBillingUpdatesListener.onPurchasesUpdated(new ArrayList<>(purchases));
    }
}
