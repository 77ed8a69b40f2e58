// A stand-in for Google Play's billing library (com.android.billingclient), which isn't available
// here: told how a purchase flow ended, with the purchases it made (null when there are none).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
