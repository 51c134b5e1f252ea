package com.prilavex.roman.clocklivewallpaper.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.widget.k0_2;

import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService;

import app.config.AppSettings;

import receiverbase.BaseBootCompleteReceiver;

import runtime.NullChecks;

import widget.WidgetUtils;

/**
 * Starts [com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService]
 * when a widget is installed or one of the related settings is on.
 */
public final class BootCompleteReceiver extends BaseBootCompleteReceiver {
    public AppSettings settings;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Any installed widget is enough to start the service, and the settings are read only when
        // no widget is installed.
        boolean hasWidget = context != null && WidgetUtils.hasAnyWidgetInstalled(context);
        if (!hasWidget) {
            AppSettings settings = this.settings;
            // The settings must be injected before the broadcast arrives. Otherwise this fails
            // with an uninitialized error instead of skipping the start.
            if (settings == null) {
                NullChecks.throwUninitialized("nConfig");
                throw null;
            }
            // With no widgets, the service starts only if the screen saver or start-on-boot is
            // enabled.
            if (!settings.screenSaverEnabled && !settings.startServiceOnBoot) {
                return;
            }
        }

        Intent serviceIntent = new Intent(context, WidgetAndScreenSaverService.class);

        // On API 26 and later the start goes through k0_2.b. Older versions call startService
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context != null) {
                k0_2.b(context, serviceIntent);
            }
        } else if (context != null) {
            context.startService(serviceIntent);
        }
    }
}
