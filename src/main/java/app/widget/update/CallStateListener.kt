package app.widget.update

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService

/**
 * Call-state listener below S: the service pauses the screen saver while a call is ringing or
 * active.
 */
@Suppress("DEPRECATION")
internal class CallStateListener(private val service: WidgetAndScreenSaverService) : PhoneStateListener() {

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        service.paused = state != TelephonyManager.CALL_STATE_IDLE
    }
}
