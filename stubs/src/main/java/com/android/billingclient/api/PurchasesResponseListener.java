// A stand-in for Google Play's billing library (com.android.billingclient), which isn't available
// here: told the purchases that BillingClient.queryPurchasesAsync found.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(int responseCode, List<Purchase> purchases);
}
