// A stand-in for Google Play's billing library (com.android.billingclient), which isn't available
// here: told the product details that BillingClient.querySkuDetailsAsync found.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
