package ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Told when the ads SDK has initialised for [adManager]. Nothing waits on it.
 */
class AdsInitListener(private val adManager: AdManager) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {}
}
