// Stand-in for Google Play Billing's receiver of Play's purchase broadcasts. Play never sends any here.
package billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BillingBroadcastReceiver(val owner: BillingBroadcastManager) : BroadcastReceiver() {

    var isRegistered = false

    override fun onReceive(context: Context?, intent: Intent?) {}
}
