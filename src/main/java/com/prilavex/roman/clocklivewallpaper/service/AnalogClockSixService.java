package com.prilavex.roman.clocklivewallpaper.service;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.events.ClockEvents.SettingChangeEvent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function0;

import app.data.CommonRepository;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.ui.DoubleTapCallbackDetector;
import app.ui.TimeAnnouncer;

import widgetupdate.BaseAnalogClockSixService;

/**
 * Analog clock service
 */
public final class AnalogClockSixService extends BaseAnalogClockSixService {

    /**
     * TouchHandler to check double tap action.
     */
    public DoubleTapCallbackDetector touchHandler;

    /**
     * Wallpaper service whose engines draw the clock while visible. The service object, not an
     * engine, is the bus subscriber and holds the touch handler that all engines share; each engine
     * keeps its own cache version.
     */
    public CommonRepository commonRepository;

    /**
     * Fails with an uninitialized error if the repository was not injected. A double tap before
     * injection throws instead of being ignored.
     */
    public final CommonRepository getCommonRepository() {
        CommonRepository commonRepository = this.commonRepository;
        if(commonRepository != null) {
            return commonRepository;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
            throw null;
        }
    }

    /**
     * The engines not yet destroyed, each with its own bitmap and cache version.
     */
    public final Set<ClockEngine> engines = new HashSet<>();

    @Subscribe
    public final void onSettingUpdateEvent(SettingChangeEvent changeEvent) {
        Intrinsics.checkNotNullParameter(changeEvent, "changeEvent");
        for (ClockEngine engine : engines) {
            engine.cacheVersion = -1;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");

        super.onConfigurationChanged(newConfig);

        // Invalidate the cache the same way as on a settings change
        for (ClockEngine engine : engines) {
            engine.cacheVersion = -1;
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    /**
     * One engine is built per onCreateEngine call. Its initializer overwrites the service-wide
     * touchHandler, so the newest engine's detector receives touches forwarded by every engine.
     */
    public final class ClockEngine extends WallpaperService.Engine {

        /**
         * Whether the wallpaper is currently visible.
         */
        public boolean isVisible;

        /**
         * Active refresh job
         */
        public Job drawJob;

        public Bitmap faceBitmap;

        /**
         * -1 is the value every invalidation writes: a settings event, a configuration change and
         * each new surface.
         */
        public int cacheVersion = -1;

        {
            // Runs on construction. The action keeps a reference to the service, not to this
            // engine.
            Context context = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "this@AnalogClockSixService.applicationContext");

            SpeakTimeAction speakTimeAction = new SpeakTimeAction(AnalogClockSixService.this);
            touchHandler = new DoubleTapCallbackDetector(context, speakTimeAction);
        }

        public final class SpeakTimeAction extends Lambda implements Function0 {

            public final AnalogClockSixService service;

            public SpeakTimeAction(AnalogClockSixService analogClockSixService) {
                super(0);
                service = analogClockSixService;
            }

            /**
             * Settings are read on each tap, so toggling speakTimeOnDoubleTap takes effect without
             * rebuilding the detector.
             */
            @Override
            public final Object invoke() {if(service.getCommonRepository().settings.speakTimeOnDoubleTap) TimeAnnouncer.speakCurrentTime(service.getCommonRepository().speaker);
                return Unit.INSTANCE;
            }

        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            engines.add(this);
            // Every engine registers the same service object, and this check keeps a second engine
            // from registering it again.
            if (!EventBus.getDefault().isRegistered(AnalogClockSixService.this)){
                EventBus.getDefault().register(AnalogClockSixService.this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            super.onSurfaceCreated(holder);
            cacheVersion = -1;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            isVisible = false;
            // The draw job is cancelled, and the bitmap recycled once the job has ended, as a frame
            // may still be drawing on the job's thread. Nulling the field makes a repeated call
            // skip recycling.
            Job job = drawJob;
            if (job != null) {
                job.cancel(null);
            }
            engines.remove(this);
            // The service stays on the bus while another engine still needs the settings events.
            if (engines.isEmpty()) {
                EventBus.getDefault().unregister(AnalogClockSixService.this);
            }

            if (job != null) {
                job.invokeOnCompletion(cause -> {
                    if (faceBitmap != null) {
                        faceBitmap.recycle();
                        faceBitmap = null;
                    }
                    return Unit.INSTANCE;
                });
            }
        }


        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            super.onSurfaceDestroyed(holder);
            // Only drawing stops here. The bitmap and bus registration stay until onDestroy.
            isVisible = false;
            Job job = drawJob;
            if (job != null) {
                job.cancel(null);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");

            super.onTouchEvent(event);
            if (touchHandler != null) {
                touchHandler.forwardTouch(event);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The draw loop runs only while the wallpaper is visible.

            isVisible = false;
            // Invoke running draw routine as onResume
            if (visible) {
                // Any earlier job is cancelled first, so at most one draw job runs per engine.
                // isVisible becomes true only after that.
                Job drawJob = ClockEngine.this.drawJob;
                if (drawJob != null) {
                    drawJob.cancel(null);
                }
                isVisible = true;
                // The job is kept so the next visibility change, surface loss or destroy can
                // cancel it.
                ClockEngine.this.drawJob = BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                        AnalogClockSixDrawCoroutineKt.drawAnalogClockSixLoop(ClockEngine.this, AnalogClockSixService.this));
            }
            // Invoke running draw routine as onPause
            else {
                Job drawJob = ClockEngine.this.drawJob;
                if (drawJob != null) {
                    drawJob.cancel(null);
                }
            }
        }
    }
}
