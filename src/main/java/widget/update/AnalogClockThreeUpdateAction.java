/*
 * Paints the AnalogClockThreeWidget clock with MinimalDialPainter into bitmaps held statically on
 * that class, then hands the result to each widget id the manager reports for componentName. The
 * dial bitmap acts as a per-minute cache, refilled only after a size change or when the minute
 * differs from lastMinute. The output bitmap is rebuilt on every run from a transparent clear, the
 * centred dial and, when enabled, the hands. Drawing errors are caught as one block and per-widget
 * errors one at a time, and each widget's click opens WidgetConfigThreeActivity for that id.
 */
package widget.update;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.prilavex.roman.clocklivewallpaper.R;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigThreeActivity;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget;

import java.util.Calendar;

import app.util.compat.AppContextHolder;
import app.data.CommonRepository;
import app.watchface.MinimalDialPainter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * A two-argument coroutine block whose fields hold the widget, context, manager and component for
 * a single refresh.
 */
@DebugMetadata(c = "com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget$createUpdateWidget$1", f = "AnalogClockThreeWidget.kt", l = {}, m = "invokeSuspend")
public final class AnalogClockThreeUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnalogClockThreeWidget widget;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    // The component whose widget ids are fetched at the end of each run.
    public final ComponentName componentName;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown at once.
        ResultKt.throwOnFailure(result);
        AnalogClockThreeWidget clockWidget = widget;
        Context ctx = context;
        // A null widget fails here, outside the try, so the run stops before drawing.
        clockWidget.getClass();
        try {
            // The bitmaps are allocated on the first run and again when the size changes, so the
            // painters always draw at the bitmaps' size.
            int size = AppContextHolder.getWidgetSize(ctx);
            // The bitmaps are square, so width alone is checked; for example, a stored 200 against
            // a new size of 240 reallocates both at 240.
            if (AnalogClockThreeWidget.dialBitmap == null || AnalogClockThreeWidget.dialBitmap.getWidth() != size) {
                AnalogClockThreeWidget.dialBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                AnalogClockThreeWidget.widgetBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Bitmap output = AnalogClockThreeWidget.widgetBitmap;
                Intrinsics.checkNotNull(output);
                // The canvas wraps the fresh output bitmap; reusing the old canvas would draw into
                // a bitmap no longer shown.
                AnalogClockThreeWidget.widgetCanvas = new Canvas(output);
                // The new dial bitmap is blank, so the dial is drawn below whatever the minute.
                AnalogClockThreeWidget.lastMinute = -1;
            }
            Calendar calendar = Calendar.getInstance();
            // the dial bitmap is only redrawn when the minute (field 12) changes
            if (calendar.get(Calendar.MINUTE) != AnalogClockThreeWidget.lastMinute) {
                // Stored before drawDial runs, so a throwing drawDial is not repeated within the
                // same minute.
                AnalogClockThreeWidget.lastMinute = calendar.get(Calendar.MINUTE);
                CommonRepository repository = clockWidget.commonRepository;
                if (repository == null) {
                    // The outer catch absorbs this, skipping the rest of the drawing; the widgets
                    // are still pushed afterwards.
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                // The minimal dial is painted into the cached dial bitmap at the full current
                // size.
                repository.minimalDialPainter.drawDial(ctx, AnalogClockThreeWidget.dialBitmap, size);
            }
            Bitmap output = AnalogClockThreeWidget.widgetBitmap;
            // A null output bitmap throws here inside the try, so the dial is not stamped and the
            // hands are not drawn on that run.
            Intrinsics.checkNotNull(output);
            // Clearing removes the hands left by the previous run.
            output.eraseColor(Color.TRANSPARENT);
            Bitmap currentDial = AnalogClockThreeWidget.dialBitmap;
            if (currentDial != null) {
                CommonRepository repository = clockWidget.commonRepository;
                if (repository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                MinimalDialPainter painter = repository.minimalDialPainter;
                Canvas canvas = AnalogClockThreeWidget.widgetCanvas;
                Bitmap source = AnalogClockThreeWidget.dialBitmap;
                // With a 240-pixel size the centre is (120, 120), matching the centre of the
                // same-sized output.
                float centerX = (float) currentDial.getWidth() / 2.0F;
                float centerY = (float) currentDial.getHeight() / 2.0F;
                painter.getClass();
                // Static helper, called with the shared output canvas and the cached dial bitmap.
                MinimalDialPainter.drawBitmapCentered(canvas, source, centerX, centerY);
            }
            CommonRepository repository = clockWidget.commonRepository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                throw null;
            }
            // The hands are overlaid only if showHands is true; otherwise the output is the dial
            // alone.
            if (repository.settings.showHands) {
                Canvas canvas = AnalogClockThreeWidget.widgetCanvas;
                if (canvas != null) {
                    if (repository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                        throw null;
                    }
                    // Drawn last, around the canvas centre and at full size, so the hands lie on
                    // top of the dial.
                    repository.minimalDialPainter.drawHands(canvas, size, (float) canvas.getWidth() / 2.0F, (float) canvas.getHeight() / 2.0F);
                }
            }
        } catch (Exception ignored) {
        }
        // Fetched after drawing on every run; an empty array leaves the rendered bitmap unpushed.
        int[] appWidgetIds = this.appWidgetManager.getAppWidgetIds(componentName);
        // Outside any try, so a null id array ends the run here.
        Intrinsics.checkNotNullExpressionValue(appWidgetIds, "appWidgetManager.getAppWidgetIds(thisAppWidget)");
        for (int widgetId : appWidgetIds) {
            AnalogClockThreeWidget currentWidget = widget;
            Context currentContext = context;
            AppWidgetManager manager = appWidgetManager;
            // Checked before the per-widget try, so a null manager stops the whole loop.
            Intrinsics.checkNotNullExpressionValue(manager, "appWidgetManager");
            currentWidget.getClass();
            // Also checked before the try, so a null context aborts the loop rather than being
            // swallowed per id.
            Intrinsics.checkNotNullParameter(currentContext, "context");
            try {
                Intent intent = new Intent(currentContext, WidgetConfigThreeActivity.class);
                intent.setAction("widget_setting_action");
                // The appWidgetId extra tells the configuration screen which widget was tapped.
                intent.putExtra("appWidgetId", widgetId);
                // the widget id as request code keeps one pending intent, and its extras, per widget
                PendingIntent pendingIntent = PendingIntent
                        .getActivity(currentContext, widgetId, intent, AppContextHolder.getPendingIntentFlags());
                String packageName = currentContext.getPackageName();
                // A separate RemoteViews for each id, all showing the same static output bitmap.
                RemoteViews views = new RemoteViews(packageName, R.layout.widget);
                views.setImageViewBitmap(R.id.clock,
                        AnalogClockThreeWidget.widgetBitmap);
                views.setOnClickPendingIntent(R.id.clock, pendingIntent);
                // Errors for a single id are caught below, so the loop carries on with the rest.
                manager.updateAppWidget(widgetId, views);
            } catch (Exception ignored) {
            }
        }
        return Unit.INSTANCE;
    }

    public AnalogClockThreeUpdateAction(AnalogClockThreeWidget widget, Context context,
                                 AppWidgetManager appWidgetManager, ComponentName componentName,
                                 Continuation<? super AnalogClockThreeUpdateAction> completion) {
        // Arity 2 matches Function2; completion is resumed when the block ends.
        super(2, (Continuation) completion);
        this.widget = widget;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.componentName = componentName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is unused; the copy keeps the captured widget, context, manager and
        // component and binds the new completion.
        return (Continuation<Unit>) (Continuation) new AnalogClockThreeUpdateAction(widget, context,
                appWidgetManager, componentName, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body never suspends, so the whole refresh completes inside invoke, which then
        // returns Unit.
        AnalogClockThreeUpdateAction action =
                (AnalogClockThreeUpdateAction) (Object) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }
}
