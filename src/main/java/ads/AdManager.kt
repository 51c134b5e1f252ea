package ads

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.google.android.gms.ads.nativead.NativeAdView
import com.prilavex.roman.clocklivewallpaper.R

import e4.c_2
import e4.g_2
import e4.j_2

import e5.l_2

import l4.f0_2
import l4.h2_2
import l4.i2_2
import l4.i_2
import l4.j3_2
import l4.k2_2
import l4.l2_2
import l4.o_2
import l4.p_2
import l4.t2_2
import l4.u2_2

import m5.f70
import m5.m10
import m5.op
import m5.vq
import m5.xy
import m5.y60

import nativeads.NativeAdBinder

class AdManager(val context: Context) {

    var interstitialAd: o4.a_2? = null

    // Ads are only loaded and shown while this is 1
    var state = 1

    // Last requested action, handed on to the state listener
    var pendingMode = -1

    var stateListener: AdStateListener? = null

    init {
        val initListener = AdsInitListener(this)
        val settingManager = l2_2.b()
        // Only the first caller starts initialization; later callers register or get the status
        val startInit = synchronized(settingManager.a) {
            // While c is set the listener waits in b; once d is set it gets the current status
            // from a() immediately.
            if (settingManager.c) {
                settingManager.b.add(initListener)
                false
            } else if (!settingManager.d) {
                settingManager.c = true
                settingManager.b.add(initListener)
                true
            } else {
                initListener.a(settingManager.a())
                false
            }
        }
        if (startInit) {
            synchronized(settingManager.e) {
                try {
                    settingManager.e(context)
                    settingManager.f.Q1(k2_2(settingManager))
                    settingManager.f.z3(xy())
                } catch (e: RemoteException) {
                    f70.h("MobileAdsSettingManager initialization failed", e)
                }
                op.b(context)
                // Both executor paths also need the Y7 flag; when neither applies, initialization
                // runs synchronously on the calling thread.
                if (vq.a.d() as Boolean && p_2.d.c.a(op.Y7) as Boolean) {
                    f70.b("Initializing on bg thread")
                    y60.a.execute(h2_2(settingManager, context, initListener))
                } else if (vq.b.d() as Boolean && p_2.d.c.a(op.Y7) as Boolean) {
                    y60.b.execute(i2_2(settingManager, context, initListener))
                } else {
                    f70.b("Initializing on calling thread")
                    settingManager.d(context)
                }
            }
        }
    }

    @Synchronized
    fun loadBanner(container: FrameLayout?) {
        try {
            val displayMetrics = android.content.res.Resources.getSystem().displayMetrics
            val density = displayMetrics.density
            // Width is in dp from the system display: 1080 px at density 2.75 gives 392.
            val screenWidth = (android.content.res.Resources.getSystem().displayMetrics.widthPixels / density).toInt()
            val adWidth = e4.f_2.a(context, screenWidth)

            val adView = g_2(context)
            adView.setAdSize(adWidth)
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")

            val adRequest = e4.e_2(e4.e_2.a_2())
            adView.a(adRequest)

            // The view joins the container only in e(); removeAllViews first keeps a single banner
            // in it.
            adView.setAdListener(object : c_2() {
                override fun e() {
                    try {
                        container?.removeAllViews()
                        container?.addView(adView)
                    } catch (e: Exception) {
                    }
                }
                override fun c(loadAdError: j_2) {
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
            } as com.google.android.gms.ads.nativead.NativeAdView

            // 2. Build AdLoader
            l_2.i(context, "context cannot be null")
            val clientBuilder = o_2.f.b
            val builder = i_2(clientBuilder, context, "YOUR_NATIVE_AD_UNIT_ID", xy()).d(context, false) as f0_2

            // 3. Bind the loaded ad to the view and container
            try {
                builder.H1(m10(NativeAdBinder(this, adView, container)))
            } catch (e: RemoteException) {
                f70.h("Failed to add google native ad listener", e)
            }

            try {
                // The container is already non-null here, so the !! in HideAdListener holds for
                // this use.
                builder.M0(j3_2(HideAdListener(container)))
            } catch (e: RemoteException) {
                f70.h("Failed to set AdListener.", e)
            }

            // If building fails, the request still goes to a loader built around t2_2(u2_2()).
            val adLoader = try {
                e4.d_2(context, builder.a())
            } catch (e: RemoteException) {
                f70.e("Failed to build AdLoader.", e)
                e4.d_2(context, t2_2(u2_2()))
            }
            adLoader.a(e4.e_2(e4.e_2.a_2()))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --- Load Interstitial (No UI, just Data) ---
    @Synchronized
    fun loadInterstitial() {
        val adRequest = e4.e_2(e4.e_2.a_2())
        o4.a_2.b(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, object : o4.b_2() {
            override fun p(loadAdError: j_2) {
                interstitialAd = null
            }

            override fun r(ad: o4.a_2) {
                interstitialAd = ad
                ad.c(InterstitialCallback(this@AdManager))
            }
        })
    }

    @Synchronized
    fun isInterstitialLoaded(): Boolean {
        // Checking has a side effect: each call while no ad is held starts another load.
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
        // This is set first, so it holds even when the ad is shown and the method returns early.
        pendingMode = action

        if (state == 1) {
            // Show the ad if it is ready; otherwise start loading it and go on at once
            val ad = interstitialAd
            // With an ad but no activity, let yields Unit, so no load starts and the listener is
            // notified at once.
            ad?.let {
                if (activity != null) {
                    // After the ad is shown, the listener is not called from here.
                    it.e(activity)
                    return
                }
            } ?: loadInterstitial()
            stateListener?.onAdFinished(pendingMode)
        } else {
            // State Inactive: Notify listener
            stateListener?.onAdFinished(action)
        }
    }

    class HideAdListener(
        private val container: FrameLayout?
    ) : c_2() {
        override fun c(loadAdError: j_2) {
            // A null container throws here.
            container!!.visibility = View.GONE
        }
    }
}
