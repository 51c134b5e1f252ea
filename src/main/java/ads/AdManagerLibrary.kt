// Left out of the build (README, "Left out of the build"): the Mobile Ads SDK internals that AdManager had
// inlined (initialization and the native ad loader), kept as given. AdManager now calls the SDK's
// public API for the same work. No part of the app reaches these.
package ads

import android.os.RemoteException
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

internal class AdManagerLibrary(val context: Context) {

    fun initialize(initListener: AdsInitListener) {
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

    fun loadNative(adView: NativeAdView, container: FrameLayout?) {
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
    }
}
