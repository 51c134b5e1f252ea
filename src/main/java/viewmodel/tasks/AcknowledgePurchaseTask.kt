/*
 * Acknowledges one purchase, by its token, through the view model's billing client as a coroutine
 * body. invoke builds the params, passes callback to acknowledgePurchase and returns without
 * waiting.
 */
package viewmodel.tasks

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that acknowledges the purchase with [purchaseToken]; [callback] gets the result.
 */
class AcknowledgePurchaseTask(
    private val purchaseToken: String,
    private val viewModel: InAppViewModel,
    private val callback: AcknowledgeCallback,
    continuation: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        viewModel.billingClient.acknowledgePurchase(params, callback)
        // Unit is returned at once, and the outcome arrives only through callback.
        return Unit
    }
}
