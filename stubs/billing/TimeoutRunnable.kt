// Stand-in for Google Play Billing's timeout answer of a queued purchases query.
package billing

import com.android.billingclient.api.PurchasesResponseListener

class TimeoutRunnable(private val kind: Int, private val listener: PurchasesResponseListener) : Runnable {

    override fun run() {
        listener.onQueryPurchasesResponse(BillingResults.serviceTimeout, emptyList())
    }
}
