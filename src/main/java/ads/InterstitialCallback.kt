package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * When the interstitial closes or cannot be shown, it is dropped, the waiting action goes on and
 * the next interstitial is loaded.
 */
class InterstitialCallback(private val adManager: AdManager) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        finish()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        finish()
    }

    private fun finish() {
        adManager.interstitialAd = null
        adManager.stateListener?.onAdFinished(adManager.pendingMode)
        adManager.loadInterstitial()
    }
}
