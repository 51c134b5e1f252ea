/*
 * Loads and places Google Mobile Ads banner, native and interstitial ads for one Context. The show
 * methods check state and only then call the matching load method. Banner and native views are put
 * into a caller's FrameLayout from the SDK's load callbacks, while a loaded interstitial waits in
 * interstitialAd until showInterstitial displays it. Every method locks on the instance, but SDK
 * callbacks run later, outside that lock.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.prilavex.roman.clocklivewallpaper.R

import nativeads.NativeAdBinder

class AdManager(val context: Context) {

    /**
     * Holds the last interstitial that loaded; it is set back to null when a load fails, and both
     * isInterstitialLoaded and showInterstitial read it.
     */
    var interstitialAd: InterstitialAd? = null

    // Ads are only loaded and shown while this is 1
    var state = 1

    // Last requested action, handed on to the state listener
    var pendingMode = -1

    /**
     * Told through onAdFinished(mode) whenever showInterstitial goes on without showing an ad.
     */
    var stateListener: AdStateListener? = null

    init {
        // The SDK is initialised as soon as the manager is built, before any load call.
        val initListener = AdsInitListener(this)
        MobileAds.initialize(context, initListener)
    }

    @Synchronized
    fun loadBanner(container: FrameLayout?) {
        try {
            val displayMetrics = android.content.res.Resources.getSystem().displayMetrics
            val density = displayMetrics.density
            // Width in density-independent pixels from the system display metrics, which sizes the
            // adaptive banner; for example 1080 px at density 2.75 gives 392 dp.
            val screenWidth = (android.content.res.Resources.getSystem().displayMetrics.widthPixels / density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidth)

            val adView = AdView(context)
            adView.setAdSize(adSize)
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            // The view joins the container only in onAdLoaded(); removeAllViews first keeps a
            // single banner in it.
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    try {
                        container?.removeAllViews()
                        container?.addView(adView)
                    } catch (e: Exception) {
                    }
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }
            })

        } catch (e: Exception) {
            // Banner failures are ignored
        }
    }

    // --- Load Native Ad ---
    @Synchronized
    fun loadNativeAd(container: FrameLayout?) {
        try {
            // 1. Inflate the AdView
            val adView = container?.let {
                LayoutInflater.from(it.context)
                    .inflate(R.layout.admob_ad_content, it, false)
            } as NativeAdView

            // 2. Build AdLoader
            val builder = AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")

            // 3. Bind the loaded ad to the view and container
            builder.forNativeAd(NativeAdBinder(this, adView, container))

            // When loading fails the container is hidden; it is non-null here because a null one
            // would already have failed the cast above.
            builder.withAdListener(HideAdListener(container))

            val adLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().build())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --- Load Interstitial (No UI, just Data) ---
    @Synchronized
    fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialAd = null
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                ad.setFullScreenContentCallback(InterstitialCallback(this@AdManager))
            }
        })
    }

    @Synchronized
    fun isInterstitialLoaded(): Boolean {
        // This check has a side effect: each call made while no ad is held starts another load and
        // returns false.
        if (interstitialAd != null) {
            return true
        } else {
            loadInterstitial()
            return false
        }
    }

    // --- Banner ---
    @Synchronized
    fun showBanner(container: FrameLayout?) {
        if (state == 1) {
            loadBanner(container)
        }
    }

    // --- Native ---
    @Synchronized
    fun showNative(container: FrameLayout?) {
        if (state == 1) {
            loadNativeAd(container)
        }
    }

    // --- Interstitial (Deferred Action) ---
    @Synchronized
    fun showInterstitial(action: Int, activity: Activity?) {
        pendingMode = action

        if (state == 1) {
            // Show the ad if it is ready; otherwise start loading it and go on at once
            val ad = interstitialAd
            // With an ad and an activity, the ad is shown and the method returns without telling
            // the listener. With an ad but no activity, the let block yields Unit, so no load
            // starts and the listener is told at once. With no ad, a load starts and the listener
            // is told at once as well.
            ad?.let {
                if (activity != null) {
                    it.show(activity)
                    return
                }
            } ?: loadInterstitial()
            stateListener?.onAdFinished(pendingMode)
        } else {
            // State Inactive: Notify listener
            stateListener?.onAdFinished(action)
        }
    }

    /**
     * Hides the container when a native ad fails to load; the !! throws if the listener was built
     * with a null container.
     */
    class HideAdListener(
        private val container: FrameLayout?
    ) : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            container!!.visibility = View.GONE
        }
    }
}
