package nativeads

import android.widget.FrameLayout
import ads.AdManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Puts a loaded native ad into [adView] and shows that view alone in [container].
 */
class NativeAdBinder(
    private val adManager: AdManager,
    private val adView: NativeAdView,
    private val container: FrameLayout?
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        adView.setNativeAd(nativeAd)
        container?.removeAllViews()
        container?.addView(adView)
    }
}
