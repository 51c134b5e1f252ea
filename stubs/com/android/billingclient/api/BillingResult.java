// Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing), which cannot be had here.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
