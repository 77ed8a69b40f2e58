// A stand-in for Google Play's billing library (com.android.billingclient), which isn't available
// here: told the result of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}
