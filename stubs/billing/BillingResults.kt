// Stand-in for Google Play Billing's shared BillingResult constants.
package billing

import com.android.billingclient.api.BillingResult

object BillingResults {

    val ok = BillingResult(0)

    val connectionInProgress = BillingResult(5)

    val serviceDisconnected = BillingResult(-1)

    val billingUnavailable = BillingResult(3)

    val invalidProductType = BillingResult(5)

    val serviceTimeout = BillingResult(-3)
}
