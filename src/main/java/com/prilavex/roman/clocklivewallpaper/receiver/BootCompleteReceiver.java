/*
 * Decides whether to start WidgetAndScreenSaverService when the broadcast arrives. An installed
 * widget starts it outright; otherwise the settings must enable the screen saver or boot start. On
 * API 26 and later it is started in the foreground, below that as a plain service.
 */
package com.prilavex.roman.clocklivewallpaper.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService;

import app.config.AppSettings;

import receiverbase.BaseBootCompleteReceiver;

import kotlin.jvm.internal.Intrinsics;

import app.util.compat.AppContextHolder;

/**
 * Starts [com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService]
 * when a widget is installed or one of the related settings is on.
 */
public final class BootCompleteReceiver extends BaseBootCompleteReceiver {
    /**
     * Must be set before a broadcast arrives with no widget installed, or onReceive throws. When a
     * widget is found it is never read.
     */
    public AppSettings settings;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // A null context counts as no widget, so the settings decide.
        boolean hasWidget = context != null && AppContextHolder.hasAnyWidgetInstalled(context);
        if (!hasWidget) {
            AppSettings settings = this.settings;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nConfig");
                throw null;
            }
            // With no widget and both flags false, nothing is started.
            if (!settings.screenSaverEnabled && !settings.startServiceOnBoot) {
                return;
            }
        }

        Intent serviceIntent = new Intent(context, WidgetAndScreenSaverService.class);

        // On API 26 and later the start goes through ContextCompat.startForegroundService. Older
        // versions call startService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With a null context neither branch starts anything.
            if (context != null) {
                ContextCompat.startForegroundService(context, serviceIntent);
            }
        } else if (context != null) {
            context.startService(serviceIntent);
        }
    }
}
