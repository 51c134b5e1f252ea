/*
 * Renders an analog clock into bitmaps kept as static fields on AnalogClockOneWidget, then pushes
 * the result to each widget id the action was built with. A run first sizes the shared dial and
 * output bitmaps. It repaints the dial only when the minute has moved, then clears the output,
 * stamps the dial onto it centred, and draws the hands on top when the settings ask for them. The
 * finished output bitmap goes into one RemoteViews per widget, whose click opens
 * WidgetConfigOneActivity for that id. Drawing errors and per-widget errors are caught separately,
 * so a failed draw does not stop the push.
 */
package widget.update;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.prilavex.roman.clocklivewallpaper.R;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigOneActivity;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget;

import java.util.Calendar;

import app.util.compat.AppContextHolder;
import app.data.CommonRepository;
import app.watchface.CircleDialPainter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * A two-argument coroutine block that holds everything a run needs in final fields; create copies
 * those fields into a fresh instance.
 */
@DebugMetadata(c = "com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget$createUpdateWidget$1", f = "AnalogClockOneWidget.kt", l = {}, m = "invokeSuspend")
public final class AnalogClockOneUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies commonRepository, whose painters and settings drive the drawing; the bitmaps,
    // canvas and lastMinute live as statics on its class and are shared by every run.
    public final AnalogClockOneWidget widget;
    public final Context context;
    // Ids to refresh, fixed when the action is built; with an empty array the bitmaps are still
    // drawn but no widget is pushed.
    public final int[] widgetIds;
    public final AppWidgetManager appWidgetManager;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the block was resumed with a failure, before any drawing starts.
        ResultKt.throwOnFailure(result);
        AnalogClockOneWidget clockWidget = widget;
        Context ctx = context;
        // Dereferences the widget outside the try, so a null widget fails the whole run instead of
        // being swallowed.
        clockWidget.getClass();
        try {
            // The bitmaps are allocated on the first run and again when the size changes, so the
            // painters always draw at the bitmaps' size.
            int size = AppContextHolder.getWidgetSize(ctx);
            // The bitmaps are square, so the width alone detects a size change; a stored 300-pixel
            // dial with a new size of 400 reallocates both bitmaps.
            if (AnalogClockOneWidget.dialBitmap == null || AnalogClockOneWidget.dialBitmap.getWidth() != size) {
                // A non-positive size makes createBitmap throw, and the catch below then skips the
                // rest of the drawing.
                AnalogClockOneWidget.dialBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                AnalogClockOneWidget.widgetBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Bitmap output = AnalogClockOneWidget.widgetBitmap;
                Intrinsics.checkNotNull(output);
                // The canvas is bound to the output bitmap, so it must be rebuilt whenever that
                // bitmap is replaced, or later drawing would land in the discarded one.
                AnalogClockOneWidget.widgetCanvas = new Canvas(output);
                // The new dial bitmap is blank, so the dial is drawn below whatever the minute.
                AnalogClockOneWidget.lastMinute = -1;
            }
            Calendar calendar = Calendar.getInstance();
            // the dial bitmap is only redrawn when the minute (field 12) changes
            if (calendar.get(Calendar.MINUTE) != AnalogClockOneWidget.lastMinute) {
                // The minute is recorded before painting, so if drawFace throws, the dial is not
                // retried until the minute changes.
                AnalogClockOneWidget.lastMinute = calendar.get(Calendar.MINUTE);
                CommonRepository repository = clockWidget.commonRepository;
                // An unset commonRepository throws here; the catch below absorbs it, so the
                // widgets are still pushed with the output bitmap as it stands.
                if (repository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                // Paints the dial at full size into the cached dial bitmap; later runs within the
                // same minute reuse it untouched.
                repository.circleDialPainter.drawFace(ctx, AnalogClockOneWidget.dialBitmap, size);
            }
            Bitmap output = AnalogClockOneWidget.widgetBitmap;
            if (output != null) {
                // Clearing to transparent removes the previous run's hands before the dial is
                // stamped again.
                output.eraseColor(Color.TRANSPARENT);
            }
            Bitmap currentDial = AnalogClockOneWidget.dialBitmap;
            if (currentDial != null) {
                CommonRepository repository = clockWidget.commonRepository;
                if (repository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                    throw null;
                }
                CircleDialPainter painter = repository.circleDialPainter;
                Canvas canvas = AnalogClockOneWidget.widgetCanvas;
                Bitmap source = AnalogClockOneWidget.dialBitmap;
                // Centre of the dial bitmap; for a 400-pixel size this is (200, 200), which is
                // also the output's centre, since both bitmaps share that size.
                float centerX = (float) currentDial.getWidth() / 2.0F;
                float centerY = (float) currentDial.getHeight() / 2.0F;
                painter.getClass();
                // A static helper drawing onto the shared canvas; the painter instance is only
                // dereferenced above.
                CircleDialPainter.drawBitmapCentered(canvas, source, centerX, centerY);
            }
            CommonRepository repository = clockWidget.commonRepository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                throw null;
            }
            // The hands are drawn last, over the dial, and only when the settings enable them;
            // with them off the output shows the dial alone.
            if (repository.settings.showHands) {
                Canvas canvas = AnalogClockOneWidget.widgetCanvas;
                if (canvas != null) {
                    if (repository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
                        throw null;
                    }
                    // The hands get the same size and the canvas centre, so they pivot on the
                    // point the dial was centred on.
                    repository.circleDialPainter.drawHands(canvas, size, (float) canvas.getWidth() / 2.0F, (float) canvas.getHeight() / 2.0F);
                }
            }
        } catch (Exception ignored) {}
        // Reached even when drawing failed, so each widget receives whatever widgetBitmap holds at
        // this point.
        int[] widgetIds = this.widgetIds;
        // This check sits outside any try, so a null id array throws out of the run.
        Intrinsics.checkNotNullExpressionValue(widgetIds, "widgetIds");
        for (int widgetId : widgetIds) {
            AnalogClockOneWidget currentWidget = widget;
            Context currentContext = context;
            AppWidgetManager manager = appWidgetManager;
            // Also outside the inner try, so a null manager ends the whole loop at the first id,
            // not just that id's update.
            Intrinsics.checkNotNullExpressionValue(manager, "appWidgetManager");
            currentWidget.getClass();
            try {
                // The intent targets the configuration screen, carrying the action
                // widget_setting_action and this widget's id as the appWidgetId extra.
                Intent intent = new Intent(currentContext, WidgetConfigOneActivity.class);
                intent.setAction("widget_setting_action");
                intent.putExtra("appWidgetId", widgetId);
                // the widget id as request code keeps one pending intent, and its extras, per widget
                PendingIntent pendingIntent = PendingIntent
                        .getActivity(currentContext, widgetId, intent, AppContextHolder.getPendingIntentFlags());
                String packageName = currentContext.getPackageName();
                // Each widget gets a fresh RemoteViews carrying the same shared output bitmap and
                // its own click intent.
                RemoteViews views = new RemoteViews(packageName, R.layout.widget);
                views.setImageViewBitmap(R.id.clock, AnalogClockOneWidget.widgetBitmap);
                views.setOnClickPendingIntent(R.id.clock, pendingIntent);
                // A failure for one id is caught inside the loop, so the remaining ids are still
                // updated.
                manager.updateAppWidget(widgetId, views);
            } catch (Exception ignored) {
            }
        }
        return Unit.INSTANCE;
    }

    public AnalogClockOneUpdateAction(
            AnalogClockOneWidget widget,
            Context context,
            int[] widgetIds,
            AppWidgetManager appWidgetManager,
            Continuation<? super AnalogClockOneUpdateAction> completion
    ) {
        // Arity 2 matches Function2; completion is the continuation to resume when the block
        // finishes.
        super(2, (Continuation) completion);
        this.widget = widget;
        this.context = context;
        this.widgetIds = widgetIds;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Ignores value and returns a new instance with the same widget, context, ids and manager,
        // bound to the given completion.
        return (Continuation<Unit>) (Continuation) new AnalogClockOneUpdateAction(widget, context, widgetIds,
                appWidgetManager, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body never suspends, so invoke runs it to the end within this call and returns Unit
        // itself.
        AnalogClockOneUpdateAction action =
                (AnalogClockOneUpdateAction) (Object) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }
}
