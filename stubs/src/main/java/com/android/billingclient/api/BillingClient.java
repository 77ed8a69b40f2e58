// A stand-in for Google Play's billing library (com.android.billingclient), which isn't available
// here. It plays a store where nothing has been paid for: setup succeeds, every product asked about
// has the price PRICE, a purchase flow ends with the user cancelling, and a purchases query finds
// none. Like the real service it answers through the main looper, never inside the call.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** The price text the stand-in store gives every product. */
    public static final String PRICE = "$1.99";

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponse() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mPurchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        mMainHandler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        // There is no service connection to close.
    }

    public void querySkuDetailsAsync(String skuType, List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : skuList) {
            details.add(new SkuDetails(sku, PRICE));
        }
        mMainHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    public void launchBillingFlow(Activity activity, String sku, String skuType) {
        mMainHandler.post(() -> mPurchasesUpdatedListener.onPurchasesUpdated(
                BillingResponse.USER_CANCELED, null));
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        mMainHandler.post(() -> listener.onQueryPurchasesResponse(BillingResponse.OK,
                new ArrayList<Purchase>()));
    }
}
