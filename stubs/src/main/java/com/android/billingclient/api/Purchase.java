// A stand-in for Google Play's billing library (com.android.billingclient), which isn't available
// here: a purchase of one product. The stand-in store never makes one; a test may, to play a paid
// store.
package com.android.billingclient.api;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
