/*
 * A started, non-bindable service that runs WidgetUpdateLoop and opens the screensaver activity on
 * screen events. onStartCommand makes the service foreground on Android O and later, launches the
 * loop on the main dispatcher, listens for call state when permitted and registers screenReceiver.
 * screenReceiver reads the settings on each broadcast and calls launchScreenSaver, which posts a
 * full-screen notification on Android Q and later and starts the activity directly below that. A
 * JobStatusEvent from the event bus restarts the loop job, and onDestroy undoes the registrations
 * and cancels it.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import app.events.ClockEvents
import app.data.CommonRepository
import app.util.compat.AppContextHolder
import app.widget.update.BaseWidgetService
import app.widget.update.CallStateCallback
import app.widget.update.CallStateListener
import app.widget.update.WidgetUpdateLoop

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.prilavex.roman.clocklivewallpaper.R
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity
import com.prilavex.roman.clocklivewallpaper.ui.ScreenSaverActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WidgetAndScreenSaverService : BaseWidgetService() {

    @SuppressLint("NewApi")
    companion object {

        @JvmField
        val INITIAL_FLAGS: Int = 0

        /**
         * Opens ScreenSaverActivity when the screensaver setting is on, at most once per second.
         */
        @JvmStatic
        fun launchScreenSaver(service: WidgetAndScreenSaverService) {
            if (service.commonRepository.settings.screenSaverEnabled) {
                // Ignore repeated launches within one second
                if ((SystemClock.elapsedRealtime() - service.lastToggleTime).takeIf { elapsed -> elapsed < 1000 } != null) {
                    return
                }
                // Stamped before launching, so a second broadcast 600 ms later gives elapsed 600 <
                // 1000 and returns at the check above; elapsedRealtime is unaffected by wall-clock
                // changes.
                service.lastToggleTime = SystemClock.elapsedRealtime()
                // NEW_TASK is required to start an activity from a service context; with
                // CLEAR_TASK any existing task for the activity is cleared first, and
                // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                val activityLaunch = Intent(service, ScreenSaverActivity::class.java).apply {
                    this.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Newer systems block background activity starts, so a full-screen notification opens it
                    val channel = NotificationChannel(
                        service.packageName + "_screensaver",
                        service.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    // Creating the channel again on later launches leaves an existing channel's
                    // importance and sound as they were.
                    channel.description = service.getString(R.string.screensaver)
                    channel.setSound(null, null)
                    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                        channel
                    )

                    // Request code 0 and the same intent each time mean launches map to one
                    // PendingIntent, handled per the flags from getPendingIntentFlags.
                    val pendingIntent = PendingIntent.getActivity(
                        service,
                        0,
                        activityLaunch,
                        AppContextHolder.getPendingIntentFlags()
                    )

                    // The channel id matches the one created above; a notification on a channel
                    // that does not exist is not shown on Android O and later.
                    val builder = NotificationCompat.Builder(
                        service,
                        service.packageName + "_screensaver"
                    )
                    builder.setSmallIcon(R.drawable.ic_clock_notification)
                    builder.setContentTitle(service.getString(R.string.app_name))
                    builder.setContentText(service.getString(R.string.screensaver))
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    builder.setFullScreenIntent(pendingIntent, true)

                    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                        1000,
                        builder.build()
                    )
                    // Id 1000 is fixed, so each launch replaces the previous screensaver
                    // notification instead of stacking; the wake pulse then turns the screen on.
                    service.pulseWakeLock()
                } else {
                    // Below Q the screen is woken first and the activity is started straight from
                    // the service.
                    service.pulseWakeLock()
                    service.startActivity(activityLaunch)
                }
            }
        }
    }

    /**
     * Runs on each start request; the isRegistered check matters because EventBus throws when a
     * subscriber registers twice.
     */
    @SuppressLint("Recycle", "Wakelock")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Foreground status needs a notification on a channel from O on; IMPORTANCE_NONE keeps
        // that notification from being shown or heard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                this.packageName,
                this.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_NONE
            )
            channel.setSound(null, null)
            (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                channel
            )

            // Tapping the notification opens MainActivity.
            val notificationIntent = Intent(this, MainActivity::class.java)

            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                AppContextHolder.getPendingIntentFlags()
            )

            val builder = NotificationCompat.Builder(this, this.packageName)
            builder.setSmallIcon(R.drawable.ic_clock_notification)
            builder.setContentTitle(this.getString(R.string.app_name))
            builder.setContentText(this.getString(R.string.widget_screensaver))
            builder.setTicker(this.getString(R.string.widget_screensaver))
            builder.setContentIntent(pendingIntent)
            val notification = builder.build()
            notification.sound = null
            notification.audioStreamType = Notification.STREAM_DEFAULT

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                notification.audioAttributes = audioAttributes
            }

            // Id 6666 differs from the screensaver notification's 1000, so neither replaces the
            // other.
            startForeground(
                6666, notification
            )
        }

        // onEvent and onDestroy set jobRunning false before calling cancel(null) on eventJob.
        jobRunning = true
        // The scope is created on the spot and not tied to the service, so eventJob is the only
        // handle for stopping the loop.
        val dispatcher = Dispatchers.Main
        // The job is kept in eventJob so that onEvent and onDestroy can reach it. A start while
        // the service runs cancels the job it replaces.
        eventJob?.cancel(null)
        eventJob =
            CoroutineScope(dispatcher).launch(dispatcher) { WidgetUpdateLoop(this@WidgetAndScreenSaverService).run() }

        // Call state is watched only with READ_PHONE_STATE granted; any failure while registering
        // is ignored and the service continues without it.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                val telephonyManager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // From Android S TelephonyCallback takes over from PhoneStateListener; the
                // callback runs on the main thread's executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    telephonyManager.registerTelephonyCallback(this.mainExecutor, CallStateCallback(this))
                } else {
                    @Suppress("DEPRECATION")
                    telephonyManager.listen(CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE)
                }
            } catch (_: Exception) {
            }
        }

        // SCREEN_ON and SCREEN_OFF reach only receivers registered in code, not ones declared in
        // the manifest, so the filter is registered here.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        this.registerReceiver(screenReceiver, intentFilter)

        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY
    }

    /**
     * Created on first use in pulseWakeLock and reused for every later pulse.
     */
    var wakeLock: PowerManager.WakeLock? = null

    // Turns the screen on briefly
    @Suppress("DEPRECATION")
    @SuppressLint("InvalidWakeLockTag", "Wakelock")
    fun pulseWakeLock() {
        if (wakeLock == null) {
            val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "NightClock::MyWakelockTag"
            )
        }
        // Acquiring with ACQUIRE_CAUSES_WAKEUP switches the screen on at once; releasing right
        // after leaves it to time out normally, so nothing stays held between calls.
        wakeLock?.acquire()
        wakeLock?.release()
    }

    /**
     * Read by screenReceiver and launchScreenSaver; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var commonRepository: CommonRepository

    /**
     * The current WidgetUpdateLoop job: replaced by onStartCommand and onEvent, cancelled by
     * onDestroy.
     */
    var eventJob: Job? = null

    /**
     * EventBus calls this for every posted JobStatusEvent, on the posting thread by default; the
     * event's content is ignored and the loop is restarted.
     */
    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") jobStatusEvents: ClockEvents.JobStatusEvent) {
        // jobRunning goes false around cancel(null) on the old job, and then a new WidgetUpdateLoop
        // job takes its place.
        jobRunning = false
        eventJob?.cancel(null)
        jobRunning = true
        val dispatcher = Dispatchers.Main
        eventJob = CoroutineScope(dispatcher).launch(dispatcher) { WidgetUpdateLoop(this@WidgetAndScreenSaverService).run() }
    }

    /**
     * elapsedRealtime of the last launch in milliseconds; starting at 0 lets the first launch pass
     * the one-second check once the device has been up for over a second.
     */
    var lastToggleTime = 0L
    /**
     * While true, screenReceiver ignores every broadcast.
     */
    var paused = false
    /**
     * Set true before each loop launch and false before each cancel in this class.
     */
    var jobRunning = false

    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that failure is ignored.
        try {
            this.unregisterReceiver(screenReceiver)
        } catch (_: Exception) {
        }
        // Unregistering before the cancel below means onEvent can no longer start a new loop job
        // once the old one is stopped.
        EventBus.getDefault().unregister(this)

        jobRunning = false
        eventJob?.cancel(null)
    }


    /**
     * Settings are read on every broadcast, so changes to screenSaverEnabled or screenSaverMode
     * apply without re-registering; ACTION_USER_PRESENT matches no branch and does nothing.
     */
    val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (paused)
                return@onReceive

            if (commonRepository.settings.screenSaverEnabled) {
                // Mode 1 starts the screensaver when the screen turns off, otherwise when it turns on
                if (commonRepository.settings.screenSaverMode == 1) {
                    if (intent?.action == Intent.ACTION_SCREEN_ON)
                        return@onReceive
                    else if (intent?.action == Intent.ACTION_SCREEN_OFF)
                        launchScreenSaver(this@WidgetAndScreenSaverService)
                } else {
                    // In this mode, turning the screen off posts ScreenEventFinish on the event bus
                    // instead of launching.
                    if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                        EventBus.getDefault().post(ClockEvents.ScreenEventFinish())
                        return@onReceive
                    }
                    if (intent?.action == Intent.ACTION_SCREEN_ON)
                        launchScreenSaver(this@WidgetAndScreenSaverService)
                }
            }
        }
    }
}
