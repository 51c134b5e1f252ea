// Stand-in for Google Play Billing's connection to Play's billing service. The stand-in never binds, so
// it is never connected.
package billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import inapp.BillingSetupListener

class BillingServiceConnection(val client: PlayBillingClient, var setupListener: BillingSetupListener?) :
    ServiceConnection {

    val lock = Any()

    var disconnected = false

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

    override fun onServiceDisconnected(name: ComponentName?) {}
}
