/*
 * Ties app-open ads to the activity lifecycle: the constructor registers itself with the
 * application, each activity start calls showAdIfAvailable, and the load and show callbacks update
 * the shared fields. appOpenAd holds at most one loaded ad; isLoadingAd keeps a second request
 * from starting while one is in flight, and isShowingAd blocks a new show until the shown ad is
 * dismissed or fails. After either outcome the ad is dropped and a fresh load begins, so each
 * loaded ad is shown at most once.
 */
package com.prilavex.roman.clocklivewallpaper.adData;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.prilavex.roman.clocklivewallpaper.AppRomanClocks;

import app.prefs.AppPreferences;

/**
 * Shows an app-open ad whenever an activity of the app starts, unless the user is ad-free. With no
 * ad loaded yet it asks for one and the activity goes on without it.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final AppRomanClocks application;
    public final AppPreferences preferences;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;

    public AppOpenManager(AppRomanClocks application, AppPreferences preferences) {
        this.application = application;
        this.preferences = preferences;
        application.registerActivityLifecycleCallbacks(this);
    }

    public final void loadAd() {
        // Returns early while a request is pending or an ad is cached, so repeated activity starts
        // send at most one request.
        if (this.isLoadingAd || this.appOpenAd != null) {
            return;
        }
        this.isLoadingAd = true;
        AppOpenAd.load(this.application, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Only the flag is cleared; the next activity start, finding no ad cached,
                // requests again.
                AppOpenManager.this.isLoadingAd = false;
            }
        });
    }

    public final void showAdIfAvailable(Activity activity) {
        // Ad-free users return here before the load call below, so this path makes no request for
        // them.
        if (this.isShowingAd || this.preferences.isAdFree()) {
            return;
        }
        AppOpenAd ad = this.appOpenAd;
        if (ad == null) {
            loadAd();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AppOpenManager.this.appOpenAd = null;
                AppOpenManager.this.isShowingAd = false;
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppOpenManager.this.appOpenAd = null;
                AppOpenManager.this.isShowingAd = false;
                loadAd();
            }
        });
        // Set before show, so any activity start while the ad is up returns early instead of
        // showing a second ad.
        this.isShowingAd = true;
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        showAdIfAvailable(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
