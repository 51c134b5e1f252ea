package inapp

import com.android.billingclient.api.BillingResult

/**
 * Told once the billing connection setup has finished, with its result.
 */
fun interface BillingSetupListener {

    fun onBillingSetupFinished(result: BillingResult)
}
