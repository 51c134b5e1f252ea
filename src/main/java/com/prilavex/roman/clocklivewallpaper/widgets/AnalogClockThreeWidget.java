package com.prilavex.roman.clocklivewallpaper.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import b3.e_2;

import app.threadcontext.d_2;

import app.data.CommonRepository;

import ed.h_2;

import events.AppEvents;

import widget.update.AnalogClockThreeUpdateAction;
import update.AnalogClockThreeWidgetBase;

import eventloop.a1_2;
import eventloop.h0_2;
import eventloop.j1_2;

/**
 * Widget receiver. An update broadcast builds an update action for this class's widgets, and a
 * settings event resets cacheKey.
 */
public final class AnalogClockThreeWidget extends AnalogClockThreeWidgetBase {
    public final d_2 threadContext;
    public j1_2 job;

    public AnalogClockThreeWidget() {
        threadContext = e_2.e(h0_2.a);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Ignore broadcasts arriving less than a second after the last handled one
        long now = SystemClock.elapsedRealtime();
        // lastUpdateTime is static, so all instances share the one-second window. Any broadcast
        // that passes this check restarts the window, whatever its action. super.onReceive is
        // never throttled.
        if (now - lastUpdateTime < 1000) {
            return;
        }
        lastUpdateTime = SystemClock.elapsedRealtime();

        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The hash selects the case and equals confirms it, since different strings can share
            // a hash.
            switch (action.hashCode()) {
                case 452171151:
                    if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                        ed.b_2.b().l(this);
                        a1_2 job = this.job;
                        if (job != null) {
                            job.N(null);
                        }
                    }
                    return;
                case 1619576947:
                    if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE) && context != null) {
                        ed.b_2 bus = ed.b_2.b();
                        if (!bus.e(this)) {
                            bus.j(this);
                        }
                        ComponentName widgetComponentName =
                                new ComponentName(context, AnalogClockThreeWidget.class);
                        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponentName);
                        if (!(widgetIds.length == 0)) {
                            // The returned job replaces any earlier reference, so only the latest
                            // job is reachable from the delete branch.
                            this.job = e7.d_2.y(threadContext, null,
                                    new AnalogClockThreeUpdateAction(this, context,
                                            widgetManager, widgetComponentName, null), 3);
                        }
                    }
                    return;
            }
        }
    }

    @h_2
    public final void updateSetting(AppEvents.SettingChangeEvent changeEvent) {
        // cacheKey is static, so one event puts it back to its initial -1 for every instance.
        cacheKey = -1;
    }

    public static Bitmap frontBitmap;
    public static Bitmap backBitmap;
    public static Canvas canvas;
    public static int cacheKey = -1;
    public static long lastUpdateTime;
    public CommonRepository commonRepository;
}
