package com.prilavex.roman.clocklivewallpaper.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import app.data.CommonRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.events.ClockEvents;

import widget.update.AnalogClockTwoUpdateAction;
import update.AnalogClockTwoWidgetBase;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Widget receiver. An update broadcast builds an update action for this class's widgets, and a
 * settings event resets lastMinute.
 */
public final class AnalogClockTwoWidget extends AnalogClockTwoWidgetBase {
    public final CoroutineScope coroutineScope;
    public static Job job;

    public AnalogClockTwoWidget() {
        coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Ignore update broadcasts arriving less than a second after the last handled one
        long now = SystemClock.elapsedRealtime();
        // lastUpdateTime is static, so all instances share the one-second window. Only an update
        // broadcast is throttled and restarts the window; other actions and super.onReceive are
        // never throttled.
        boolean isUpdate = intent != null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction());
        if (isUpdate && now - lastUpdateTime < 1000) {
            return;
        }
        if (isUpdate) {
            lastUpdateTime = SystemClock.elapsedRealtime();
        }

        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The hash selects the case and equals confirms it, since different strings can share
            // a hash.
            switch (action.hashCode()) {
                case 452171151:
                    if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                        if (subscriber != null) {
                            EventBus.getDefault().unregister(subscriber);
                            subscriber = null;
                        }
                        Job job = AnalogClockTwoWidget.job;
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    return;
                case 1619576947:
                    if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE) && context != null) {
                        EventBus bus = EventBus.getDefault();
                        if (subscriber == null) {
                            subscriber = this;
                            bus.register(this);
                        }
                        ComponentName widgetComponentName =
                                new ComponentName(context, AnalogClockTwoWidget.class);
                        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponentName);
                        if (!(widgetIds.length == 0)) {
                            // The returned job replaces any earlier reference, so only the latest
                            // job is reachable from the delete branch.
                            AnalogClockTwoWidget.job = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new AnalogClockTwoUpdateAction(this, context,
                                            widgetManager, widgetComponentName, null));
                        }
                    }
                    return;
            }
        }
    }

    @Subscribe
    public final void updateSetting(ClockEvents.SettingChangeEvent changeEvent) {
        // lastMinute is static, so one event puts it back to its initial -1 for every instance.
        lastMinute = -1;
    }

    public static Bitmap widgetBitmap;
    public static Bitmap dialBitmap;
    public static Canvas widgetCanvas;
    public static int lastMinute = -1;
    public static long lastUpdateTime;
    // Each broadcast reaches a new instance, so the one registered on the bus is kept here for
    // the delete branch.
    public static AnalogClockTwoWidget subscriber;
    public CommonRepository commonRepository;
}
