/*
 * Keeps placed clock widgets refreshed and drives the spoken time while the owning service's job
 * runs. While any clock widget is placed, each pass sends an explicit APPWIDGET_UPDATE broadcast
 * to each of the seven providers that has widget ids. It then calls the speaker if speaking is
 * enabled and waits one second. With no widget placed, the loop either keeps speaking once per
 * second or ends by clearing jobRunning and cancelling eventJob. It shares jobRunning, eventJob
 * and commonRepository with the service, which must set jobRunning true before calling run, or the
 * loop returns at once.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFiveWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFourWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSevenWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSixWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockTwoWidget
import app.util.compat.AppContextHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Loop run by [WidgetAndScreenSaverService]: sends APPWIDGET_UPDATE to every placed
 * clock widget and speaks the time while the service keeps running.
 */
internal class WidgetUpdateLoop(private val service: WidgetAndScreenSaverService) {

    /**
     * Runs until the service stops the job. With no widget placed and speaking off, the job
     * ends, and the service stops itself unless it is kept alive.
     */
    suspend fun run() {
        // jobRunning is read at the start of every pass, so clearing it from elsewhere ends the
        // loop after the current pass.
        while (service.jobRunning) {
            // This checks the same seven providers that are queried one by one below, so each pass
            // can reach AppWidgetManager up to fourteen times.
            if (AppContextHolder.hasAnyWidgetInstalled(service)) {
                val widgetManager = AppWidgetManager.getInstance(service)
                val timeAnnouncer = service.commonRepository.speaker
                val appSettings = service.commonRepository.settings

                val provider1 = ComponentName(service, AnalogClockOneWidget::class.java)
                if (widgetManager.getAppWidgetIds(provider1).isNotEmpty()) {
                    // The explicit intent reaches only this provider class and carries no
                    // EXTRA_APPWIDGET_IDS, so the provider gets the action without an id list.
                    val broadcastIntent = Intent(service, AnalogClockOneWidget::class.java)
                    broadcastIntent.action =
                        "android.appwidget.action.APPWIDGET_UPDATE"
                    service.sendBroadcast(broadcastIntent)
                }

                val provider2 = ComponentName(service, AnalogClockTwoWidget::class.java)
                if (widgetManager.getAppWidgetIds(provider2).isNotEmpty()) {
                    val broadcastIntent2 = Intent(service, AnalogClockTwoWidget::class.java)
                    broadcastIntent2.action =
                        "android.appwidget.action.APPWIDGET_UPDATE"
                    service.sendBroadcast(broadcastIntent2)
                }

                val provider3 = ComponentName(service, AnalogClockThreeWidget::class.java)
                if (widgetManager.getAppWidgetIds(provider3).isNotEmpty()) {
                    val broadcastIntent3 = Intent(service, AnalogClockThreeWidget::class.java)
                    broadcastIntent3.action =
                        "android.appwidget.action.APPWIDGET_UPDATE"
                    service.sendBroadcast(broadcastIntent3)
                }

                val provider4 = ComponentName(service, AnalogClockFourWidget::class.java)
                if (widgetManager.getAppWidgetIds(provider4).isNotEmpty()) {
                    val broadcastIntent4 = Intent(service, AnalogClockFourWidget::class.java)
                    broadcastIntent4.action =
                        "android.appwidget.action.APPWIDGET_UPDATE"
                    service.sendBroadcast(broadcastIntent4)
                }

                val provider5 = ComponentName(service, AnalogClockFiveWidget::class.java)
                if (widgetManager.getAppWidgetIds(provider5).isNotEmpty()) {
                    val broadcastIntent5 = Intent(service, AnalogClockFiveWidget::class.java)
                    broadcastIntent5.action =
                        "android.appwidget.action.APPWIDGET_UPDATE"
                    service.sendBroadcast(broadcastIntent5)
                }

                val provider6 = ComponentName(service, AnalogClockSixWidget::class.java)
                if (widgetManager.getAppWidgetIds(provider6).isNotEmpty()) {
                    val broadcastIntent6 = Intent(service, AnalogClockSixWidget::class.java)
                    broadcastIntent6.action =
                        "android.appwidget.action.APPWIDGET_UPDATE"
                    service.sendBroadcast(broadcastIntent6)
                }

                val provider7 = ComponentName(service, AnalogClockSevenWidget::class.java)
                if (widgetManager.getAppWidgetIds(provider7).isNotEmpty()) {
                    val broadcastIntent7 = Intent(service, AnalogClockSevenWidget::class.java)
                    broadcastIntent7.action =
                        "android.appwidget.action.APPWIDGET_UPDATE"
                    service.sendBroadcast(broadcastIntent7)
                }

                // The speaker is called on every pass while speaking is on; whether anything is
                // said at that second is left to speakIfDue.
                if (appSettings.speakEnabled) {
                    timeAnnouncer.speakIfDue()
                }
                // delay suspends for one second and throws CancellationException if the coroutine
                // is cancelled, which also ends the loop.
                delay(1000)
                // continue skips the no-widget branch below and re-reads jobRunning.
                continue
            }
            // Settings are read fresh from commonRepository on each pass, so turning speaking off
            // takes effect within about a second.
            if (service.commonRepository.settings.speakEnabled) {
                service.commonRepository.speaker.speakIfDue()
                delay(1000)
            } else if (service.commonRepository.settings.screenSaverEnabled) {
                // With the screen saver on, the job ends but the service is not stopped.
                service.jobRunning = false
                // jobRunning is cleared before the cancel, so the while condition ends the loop
                // even if this coroutine is not eventJob itself.
                service.eventJob?.cancel(null as CancellationException?)
            } else {
                service.jobRunning = false
                service.eventJob?.cancel(null as CancellationException?)
                // With no widget, speaking off and screen saver off, the service stops itself
                // after its job is cancelled.
                service.stopSelf()
            }
        }
    }
}
