// Stand-in for Google Play Billing's queued "query owned purchases" task.
package billing

import com.android.billingclient.api.PurchasesResponseListener
import java.util.concurrent.Callable

class QueryPurchasesTask(
    private val client: PlayBillingClient,
    private val productType: String,
    private val listener: PurchasesResponseListener
) : Callable<Any?> {

    override fun call(): Any? {
        val result = client.queryPurchases(productType)
        listener.onQueryPurchasesResponse(result.billingResult, result.purchasesList)
        return null
    }
}
