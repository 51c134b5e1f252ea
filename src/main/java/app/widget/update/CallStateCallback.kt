package app.widget.update

import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService

/**
 * Call-state callback for S and later: the service pauses the screen saver while a call is
 * ringing or active.
 */
@RequiresApi(Build.VERSION_CODES.S)
internal class CallStateCallback(private val service: WidgetAndScreenSaverService) :
    TelephonyCallback(), TelephonyCallback.CallStateListener {

    override fun onCallStateChanged(state: Int) {
        service.paused = state != TelephonyManager.CALL_STATE_IDLE
    }
}
