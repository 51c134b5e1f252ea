// Stand-in for Google Play Billing's broadcast manager, which owns the receiver for Play's purchase broadcasts.
package billing

import android.content.Context

class BillingBroadcastManager(val context: Context) {

    val receiver = BillingBroadcastReceiver(this)

    fun destroy() {
        if (receiver.isRegistered) {
            context.unregisterReceiver(receiver)
            receiver.isRegistered = false
        }
    }
}
