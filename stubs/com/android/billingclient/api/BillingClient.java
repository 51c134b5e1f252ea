// Stand-in for Google Play Billing's BillingClient. Its one implementation here (billing.PlayBillingClient)
// never connects to Play, so it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;

public abstract class BillingClient {

    public abstract boolean isReady();

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
