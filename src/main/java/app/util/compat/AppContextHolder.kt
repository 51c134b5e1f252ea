package app.util.compat

import android.app.ActivityManager
import android.app.AppOpsManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.b2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.a1_2
import androidx.fragment.app.u_2
import appops.AppOpsApi23
import appops.AppOpsApi29
import backend.Backend
import backend.DefaultBackend
import bus.EventDispatcher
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
import events.ServiceEvent
import fallback.FallbackBackend
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.cos
import kotlin.math.sin
import objects.Equality
import platform.PlatformCheck

object AppContextHolder {

    private const val MIX_C1 = -862048943

    private const val MIX_C2 = 461845907

    @JvmField
    var instantAppCache: Boolean? = null

    @JvmField
    var instantAppContext: Context? = null

    /**
     * Returns 0 when the permission and its app-op are granted, -1 when the permission is
     * denied and -2 when the app-op is denied.
     */
    fun checkAppPermission(context: Context, permission: String): Int {
        val pid = Process.myPid()
        val uid = Process.myUid()
        var packageName = context.packageName
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1
        }

        if (Build.VERSION.SDK_INT >= 23) {
            val op = AppOpsApi23.permissionToOp(permission)
            // A permission with no app-op is granted on the permission check alone. Below API 23
            // no op check happens at all.
            if (op == null) {
                return 0
            }

            var mode = 1
            if (packageName == null) {
                val packages = context.packageManager.getPackagesForUid(uid)
                if (packages == null || packages.size <= 0) {
                    // No package for this uid is treated as a denied permission.
                    return -1
                }
                packageName = packages[0]
            }
            // uid is Process.myUid(), so this branch is taken only when the package name came from
            // getPackagesForUid above. The op is then noted for that package instead of checked.
            if (Process.myUid() != uid || !Equality.areEqual(context.packageName, packageName)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    mode = AppOpsApi23.noteOpMode(
                        AppOpsApi23.getSystemService(
                            context,
                            AppOpsManager::class.java
                        ), op, packageName
                    )
                }
            } else if (Build.VERSION.SDK_INT >= 29) {
                val appOps = AppOpsApi29.getAppOpsManager(context)
                // On API 29 and later the op must first be allowed for the Binder calling uid.
                // Only then is the app's own uid checked with its op package name. Outside a
                // binder call, the calling uid is the app's own.
                mode = AppOpsApi29.checkOpMode(appOps, op, Binder.getCallingUid(), packageName)
                if (mode == 0) {
                    mode = AppOpsApi29.checkOpMode(appOps, op, uid, AppOpsApi29.getOpPackageName(context))
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                mode = AppOpsApi23.noteOpMode(
                    AppOpsApi23.getSystemService(
                        context,
                        AppOpsManager::class.java
                    ), op, packageName
                )
            }
            // Any mode other than 0 counts as denied. mode starts at 1, so a path that never sets
            // it also returns -2.
            if (mode != 0) {
                return -2
            }
        }
        return 0
    }

    fun createBackend(): Backend {
        // A new DefaultBackend is returned only while DefaultBackend.instance is null. Once it is
        // set, every call returns a FallbackBackend.
        return if (DefaultBackend.instance == null) DefaultBackend() else FallbackBackend()
    }

    /**
     * Pending-intent flags: update-current, plus immutable on Android 12 and later.
     */
    fun getPendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT >= 31) {
            // From API 31, creating a PendingIntent without a mutability flag throws, so the
            // immutable bit is required there.
            67_108_864 or 134_217_728
        } else {
            134_217_728
        }
    }

    /**
     * Returns the smaller screen side in pixels.
     */
    fun getSmallestScreenSide(context: Context): Int {
        val metrics = context.resources.displayMetrics
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        return if (widthPixels > heightPixels) heightPixels else widthPixels
    }

    /**
     * Starts the widget service, or notifies it through the event bus when it already runs.
     */
    fun startWidgetService(context: u_2) {
        try {
            if (!isServiceRunning(context, WidgetAndScreenSaverService::class.java)) {
                val serviceIntent = Intent(context, WidgetAndScreenSaverService::class.java)
                // From API 26 a background start must go through startForegroundService, and the
                // service must then call startForeground promptly. Any failure is swallowed below,
                // so the caller gets no signal.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
            } else {
                // Already running, so no second start is issued and the service is told through
                // the bus instead.
                EventDispatcher.getDefault().post(ServiceEvent.StartRequested())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Whether the app runs as an instant app; cached per application context.
     */
    @Synchronized
    fun isInstantApp2(context: Context): Boolean {
        val applicationContext = context.applicationContext
        // The cache is keyed by identity of the application context; a different context
        // recomputes it.
        if (instantAppCache == null || instantAppContext == null || instantAppContext !== applicationContext) {
            instantAppCache = null
            if (PlatformCheck.isInstantAppApiAvailable()) {
                instantAppCache = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    // Without the platform API, the presence of this runtime class in the class
                    // loader marks an instant app.
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    instantAppCache = true
                } catch (_: ClassNotFoundException) {
                    instantAppCache = false
                }
            }
            instantAppContext = applicationContext
        }
        // Every branch above assigns the cache. If isInstantApp throws, the context is not
        // recorded and the next call retries.
        return instantAppCache!!
    }

    /**
     * Returns whether a given Service class is currently running.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        // Since API 26 this list holds only the caller's own services, which covers the app's own
        // classes. Int.MAX_VALUE puts no cap on its length.
        @Suppress("DEPRECATION")
        for (service in (context.getSystemService("activity") as ActivityManager).getRunningServices(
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
    fun hasAnyWidgetInstalled(context: Context): Boolean {
        // Stops at the first provider with a placed instance. The provider list must match
        // WidgetUpdateLoop.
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
     * Copies the hint of the nearest hint-providing ancestor into the editor info.
     */
    fun applyEditorHint(native: View, outAttr: EditorInfo, delegate: InputConnection?) {
        if (delegate == null || outAttr.hintText != null) {
            return
        }
        var ancestor = native.parent
        // Walks up while the parent is a View and stops at the first b2_2. With none found, the
        // hint stays unset; a hint already present is never overwritten.
        while (ancestor is View) {
            if (ancestor is b2_2) {
                outAttr.hintText = ancestor.a()
                return
            }
            ancestor = ancestor.parent
        }
    }

    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    fun checkNotNull(value: Any?) {
        if (value == null) {
            throw NullPointerException("Argument must not be null")
        }
    }

    /**
     * Horizontal clock centre: the canvas centre shifted by the configured X offset.
     */
    fun computeCenterX(canvas: Canvas, offset: Int, nConfig: AppSettings): Float {
        // Example: width 1080, offset 80, offsetXPercent 50 gives 1000 × 50 / 200 = 250, so the
        // centre is 540 + 250 = 790. At 100 the centre reaches width − offset/2, here 1040.
        return ((canvas.width - offset) * nConfig.offsetXPercent / 200 + (canvas.width / 2)).toFloat()
    }

    /**
     * Vertical clock centre: the canvas centre shifted by the configured Y offset.
     */
    fun computeCenterY(canvas: Canvas, offset: Int, nConfig: AppSettings): Float {
        return ((canvas.height - offset) * nConfig.offsetYPercent / 200 + (canvas.height / 2)).toFloat()
    }

    /**
     * X of the point at [angle] (radians, clockwise from 12 o'clock) at distance [radiusPct] from [cx].
     */
    fun computeHandX(angle: Float, radiusPct: Float, cx: Float): Float {
        // Angle π/2 gives cx + radiusPct, the 3 o'clock point, in the same units as cx.
        return sin(angle.toDouble()).toFloat() * radiusPct + cx
    }

    /**
     * Y of the point at [angle] (radians, clockwise from 12 o'clock) at distance [radiusPct] from [cy].
     */
    fun computeHandY(angle: Float, radiusPct: Float, cy: Float): Float {
        // Screen y grows downward, so cos is subtracted: angle 0 gives cy − radiusPct, the top.
        return cy - cos(angle.toDouble()).toFloat() * radiusPct
    }

    /**
     * Scales [size] by the configured size percentage and makes the result odd.
     */
    fun computeOddSize(size: Int, nConfig: AppSettings): Int {
        // Example: size 102 at 50% gives 100 × 50 / 100 = 50, made odd as 49; odd values pass
        // unchanged. A raw value of 0 yields −1.
        val raw = (size - 2) * nConfig.sizePercent / 100
        return if ((raw and 1) == 0) raw - 1 else raw
    }

    /**
     * Maps a language setting index to its locale; unknown indices fall back to English.
     */
    fun getLocaleForIndex(index: Int): Locale {
        // Index 0 and any unlisted index map to English.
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
     * Replaces each %s in [template] with the next argument; arguments left over are
     * appended in square brackets. Arguments whose toString() throws are described instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun lenientFormat(template: String, vararg args: Any?): String {
        var i = 0
        var j = args.size
        // Every argument is replaced in args by its string form before formatting, so a throwing
        // toString() cannot abort the message.
        while (i < j) {
            (args as Array<Any?>)[i] = if (args[i] == null) {
                "null"
            } else {
                try {
                    args[i].toString()
                } catch (e: Exception) {
                    // The substitute names the class and identity hash instead of calling
                    // toString() again, and the failure is logged at WARNING.
                    val oid = args[i]!!::class.java.name + "@" + Integer.toHexString(System.identityHashCode(args[i]))
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $oid",
                            e)
                    "<$oid threw ${e::class.java.name}>"
                }
            }
            i++
        }
        val sb = StringBuilder(template.length + j * 16)
        var i2 = 0
        var templateStart = 0
        while (i2 < j) {
            // ("x %s", 1, 2, 3) gives "x 1 [2, 3]"; ("%s of %s", 1) gives "1 of %s", leaving the
            // unused placeholder as text.
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            sb.append(template, templateStart, placeholderStart)
            sb.append(args[i2])
            templateStart = placeholderStart + 2
            i2++
        }
        sb.append(template, templateStart, template.length)
        if (i2 < j) {
            sb.append(" [").append(args[i2])
            for (i3 in i2 + 1 until args.size) {
                sb.append(", ").append(args[i3])
            }
            sb.append(']')
        }
        return sb.toString()
    }

    fun mixK1(value: Int): Int {
        // Multiply, rotate left by 15, multiply. Int overflow wraps, so every input has a defined
        // result.
        return Integer.rotateLeft(value * MIX_C1, 15) * MIX_C2
    }

    /**
     * Shows the purchase success dialog; the message tells whether the purchase was restored.
     */
    fun showPurchaseDialog(activity: MainActivity, isRestore: Boolean) {
        try {
            val builder = androidx.appcompat.app.b_2.a_2(activity)
            val root = activity.layoutInflater.inflate(R.layout.dialog_purchase, null)
            // A missing view throws, which the catch below swallows, so no dialog appears.
            val btnOk = a1_2.j(root, R.id.btnOk) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnOk)))
            val purchaseMessage = a1_2.j(root, R.id.tvPurchaseMessage) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPurchaseMessage)))

            builder.a.p = root as ConstraintLayout
            val alertDialog = builder.a()
            // Window features have to be requested before the dialog is shown.
            alertDialog.requestWindowFeature(1)
            val layoutParams = WindowManager.LayoutParams()
            val dialogWindow = alertDialog.window
            if (dialogWindow != null) {
                // The current window attributes are copied first so that only width and height
                // change when they are written back.
                layoutParams.copyFrom(dialogWindow.attributes)
            }
            layoutParams.width = -1
            layoutParams.height = -2
            if (dialogWindow != null) {
                dialogWindow.attributes = layoutParams
            }
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(ColorDrawable(0))
            }
            // Back presses and outside taps do not dismiss the dialog.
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
