/*
 * Holds stateless helpers used by the widget service, the clock drawing code and the main screen.
 * They cover pending-intent flags, a widget bitmap size taken from the screen, starting the widget
 * service, checking for placed clock widgets, clock geometry, locale lookup and a purchase dialog.
 * The geometry helpers combine: computeCenterX and computeCenterY place the clock centre on a
 * canvas, computeHandX and computeHandY project a point from that centre at an angle, and
 * computeOddSize gives a scaled odd size. startWidgetService relies on isServiceRunning to choose
 * between starting the service and posting an event to the one already running.
 */
package app.util.compat

import android.app.ActivityManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.EventBus
import com.google.android.material.button.MaterialButton
import com.prilavex.roman.clocklivewallpaper.R
import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFiveWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFourWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSevenWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSixWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockTwoWidget
import app.ui.OpenMainListener
import app.config.AppSettings
import app.events.ClockEvents
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

object AppContextHolder {

    /**
     * Pending-intent flags: update-current, plus immutable on Android 12 and later.
     */
    @JvmStatic
    fun getPendingIntentFlags(): Int {
        // From Android 12 a PendingIntent must state whether it is mutable or creating it throws,
        // so FLAG_IMMUTABLE is added only there; older versions get FLAG_UPDATE_CURRENT alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Returns the smaller screen side in pixels.
     */
    @JvmStatic
    fun getSmallestScreenSide(context: Context): Int {
        val metrics = context.resources.displayMetrics
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        // A 1080x2340 portrait screen and a 2340x1080 landscape one both give 1080; equal sides
        // return the width.
        return if (widthPixels > heightPixels) heightPixels else widthPixels
    }

    /**
     * Side in pixels of the square widget bitmap: half the smaller screen side.
     */
    @JvmStatic
    fun getWidgetSize(context: Context): Int {
        // Integer division rounds down, so a smaller side of 1080 or 1081 both give 540.
        return getSmallestScreenSide(context) / 2
    }

    /**
     * Starts the widget service, or notifies it through the event bus when it already runs.
     */
    @JvmStatic
    fun startWidgetService(context: FragmentActivity) {
        // Any exception, such as a start refused by the system, is swallowed here, so the caller
        // gets no signal that nothing started.
        try {
            if (!isServiceRunning(context, WidgetAndScreenSaverService::class.java)) {
                val serviceIntent = Intent(context, WidgetAndScreenSaverService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8 a service started this way must call startForeground soon
                    // after it starts, or the system stops it.
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
            } else {
                // When the service already runs, a JobStatusEvent is posted on the default bus
                // instead of a second start; what follows depends on that event's subscribers.
                EventBus.getDefault().post(ClockEvents.JobStatusEvent())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Returns whether a given Service class is currently running.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        // Int.MAX_VALUE sets no limit on how many entries come back; a match needs the fully
        // qualified class name to equal the running component's class name.
        @Suppress("DEPRECATION")
        for (service in (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(
            Int.MAX_VALUE
        )) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true when at least one supported clock widget is installed.
     */
    @JvmStatic
    fun hasAnyWidgetInstalled(context: Context): Boolean {
        // The seven providers are checked in order and the first one with at least one widget id
        // returns true; false comes back only when all seven have none.
        val widgetManager = AppWidgetManager.getInstance(context)
        if (widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AnalogClockOneWidget::class.java
                )
            ).isNotEmpty()
        ) return true
        if (widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AnalogClockTwoWidget::class.java
                )
            ).isNotEmpty()
        ) return true
        if (widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AnalogClockThreeWidget::class.java
                )
            ).isNotEmpty()
        ) return true
        if (widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AnalogClockFourWidget::class.java
                )
            ).isNotEmpty()
        ) return true
        if (widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AnalogClockFiveWidget::class.java
                )
            ).isNotEmpty()
        ) return true
        if (widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AnalogClockSixWidget::class.java
                )
            ).isNotEmpty()
        ) return true
        return widgetManager.getAppWidgetIds(
            ComponentName(
                context,
                AnalogClockSevenWidget::class.java
            )
        ).isNotEmpty()
    }

    /**
     * Horizontal clock centre: the canvas centre shifted by the configured X offset.
     */
    @JvmStatic
    fun computeCenterX(canvas: Canvas, offset: Int, settings: AppSettings): Float {
        // The shift is (width - offset) * percent / 200, so 100 percent moves the centre right by
        // half the usable width. For example, width 1000, offset 100 and offsetXPercent 20 give
        // 900 * 20 / 200 + 500 = 590; a negative percentage moves it left.
        return ((canvas.width - offset) * settings.offsetXPercent / 200 + (canvas.width / 2)).toFloat()
    }

    /**
     * Vertical clock centre: the canvas centre shifted by the configured Y offset.
     */
    @JvmStatic
    fun computeCenterY(canvas: Canvas, offset: Int, settings: AppSettings): Float {
        // Same rule as computeCenterX on the height; canvas Y grows downward, so a positive
        // offsetYPercent moves the centre down.
        return ((canvas.height - offset) * settings.offsetYPercent / 200 + (canvas.height / 2)).toFloat()
    }

    /**
     * X of the point at [angle] (radians, clockwise from 12 o'clock) at distance [radiusPct] from [cx].
     */
    @JvmStatic
    fun computeHandX(angle: Float, radiusPct: Float, cx: Float): Float {
        // radiusPct is multiplied in directly as a distance in canvas units: angle 0 gives cx, and
        // angle π/2 gives cx + radiusPct.
        return sin(angle.toDouble()).toFloat() * radiusPct + cx
    }

    /**
     * Y of the point at [angle] (radians, clockwise from 12 o'clock) at distance [radiusPct] from [cy].
     */
    @JvmStatic
    fun computeHandY(angle: Float, radiusPct: Float, cy: Float): Float {
        // Cosine is subtracted because canvas Y grows downward, so angle 0 lands radiusPct above
        // cy and angle π lands radiusPct below it.
        return cy - cos(angle.toDouble()).toFloat() * radiusPct
    }

    /**
     * Scales [size] by the configured size percentage and makes the result odd.
     */
    @JvmStatic
    fun computeOddSize(size: Int, settings: AppSettings): Int {
        // Integer math: size 200 at sizePercent 50 gives 198 * 50 / 100 = 99, which is odd and
        // kept. Size 202 gives 100, which is even and becomes 99. A raw value of 0 becomes -1.
        val raw = (size - 2) * settings.sizePercent / 100
        return if ((raw and 1) == 0) raw - 1 else raw
    }

    /**
     * Maps a language setting index to its locale; unknown indices fall back to English.
     */
    @JvmStatic
    fun getLocaleForIndex(index: Int): Locale {
        // Index 0 and any index outside 1 to 5 fall to the else branch.
        return when (index) {
            1 -> Locale("ar")
            2 -> Locale("bn")
            3 -> Locale("gu")
            4 -> Locale("hi")
            5 -> Locale("pa")
            else -> Locale("en")
        }
    }

    /**
     * Shows the purchase success dialog; the message tells whether the purchase was restored.
     */
    @JvmStatic
    fun showPurchaseDialog(activity: MainActivity, isRestore: Boolean) {
        // Any exception here, including the NullPointerException for a missing view and a failed
        // cast, is caught, and then no dialog is shown.
        try {
            val builder = AlertDialog.Builder(activity)
            val root = activity.layoutInflater.inflate(R.layout.dialog_purchase, null)
            // The lookup throws a NullPointerException naming the missing resource when
            // dialog_purchase lacks the view.
            val btnOk = ViewBindings.findChildViewById<View>(root, R.id.btnOk) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnOk)))
            val purchaseMessage = ViewBindings.findChildViewById<View>(root, R.id.tvPurchaseMessage) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPurchaseMessage)))

            // The cast requires dialog_purchase's root to be a ConstraintLayout; any other root
            // type throws and ends in the catch below.
            builder.setView(root as ConstraintLayout)
            val alertDialog = builder.create()
            // This comes before show, since window features cannot be requested once the dialog's
            // content is installed.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val layoutParams = WindowManager.LayoutParams()
            val dialogWindow = alertDialog.window
            if (dialogWindow != null) {
                // Copying the window's current attributes first keeps its other settings, so only
                // width and height change when they are assigned back.
                layoutParams.copyFrom(dialogWindow.attributes)
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (dialogWindow != null) {
                dialogWindow.attributes = layoutParams
            }
            if (dialogWindow != null) {
                // A transparent window background keeps the default dialog background from drawing
                // around the inflated layout.
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Back presses and outside taps do not dismiss the dialog, so leaving it depends on
            // what btnOk's OpenMainListener does.
            alertDialog.setCancelable(false)
            if (isRestore) {
                purchaseMessage.text = activity.getString(R.string.msg_restore_pro_success)
            } else {
                purchaseMessage.text = activity.getString(R.string.msg_pro_success)
            }
            btnOk.setOnClickListener(OpenMainListener(activity))
            alertDialog.show()
        } catch (_: Exception) {
        }
    }
}
