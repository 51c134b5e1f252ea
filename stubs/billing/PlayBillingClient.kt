// Stand-in for Google Play Billing's client implementation (BillingClientImpl), whose connection code
// InAppViewModel holds. It never reaches Play and answers unpaid: not ready, billing unavailable, no
// purchases. Only a test's own call to reportOwnedPurchasesForTest makes it report owned purchases.
package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

class PlayBillingClient(
    enablePendingPurchases: Boolean,
    val context: Context,
    private val listener: PurchasesUpdatedListener
) : BillingClient() {

    companion object {

        private var ownedPurchases: List<Purchase>? = null

        /** For tests only: from now on clients are ready and own these purchases; null restores "unpaid". */
        @JvmStatic
        fun reportOwnedPurchasesForTest(purchases: List<Purchase>?) {
            ownedPurchases = purchases
        }
    }

    val libraryVersion = "6.0.1"

    var connectionState = 0

    val broadcastManager = BillingBroadcastManager(context)

    var serviceConnection: BillingServiceConnection? = null

    var service: IBinder? = null

    var executorService: ExecutorService? = null

    private val handler = Handler(Looper.getMainLooper())

    override fun isReady(): Boolean = connectionState != 3 && ownedPurchases != null

    fun callbackHandler(): Handler = handler

    fun connectionResult(): BillingResult =
        if (isReady()) BillingResults.ok else BillingResults.serviceDisconnected

    /** Runs the task on [callbackHandler]'s thread; null when not connected. */
    fun executeAsync(task: Callable<*>, timeoutMillis: Long, onTimeout: Runnable, callbackHandler: Handler): Future<*>? {
        if (!isReady()) {
            return null
        }
        val future = FutureTask(task)
        callbackHandler.post(future)
        return future
    }

    suspend fun queryPurchasesAsync(productType: String): PurchasesResult = queryPurchases(productType)

    fun queryPurchases(productType: String): PurchasesResult {
        val owned = ownedPurchases
        return if (connectionState != 3 && owned != null && productType == "inapp") {
            PurchasesResult(BillingResults.ok, owned)
        } else {
            PurchasesResult(BillingResults.billingUnavailable, emptyList())
        }
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        listener.onAcknowledgePurchaseResponse(if (isReady()) BillingResults.ok else BillingResults.serviceDisconnected)
    }

    /** No purchase flow can start: billing is unavailable, reported to the listener with no purchases. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResults.billingUnavailable
        listener.onPurchasesUpdated(result, null)
        return result
    }
}
