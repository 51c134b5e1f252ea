/*
 * Renders an analog clock on a background coroutine and publishes each frame as a bitmap.
 * initClock registers the preference listener, allocates the bitmaps and starts the loop; release
 * must come after it to stop the loop and free them. Each frame stamps a cached dial, which is
 * repainted only when the minute changes or after the listener resets lastMinute, then draws the
 * hands over it.
 */
package com.prilavex.roman.clocklivewallpaper.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.CommonRepository
import app.watchface.MinimalDialPainter
import app.util.compat.AppContextHolder.computeCenterX
import app.util.compat.AppContextHolder.computeCenterY
import app.util.compat.AppContextHolder.computeOddSize
import app.util.compat.AppContextHolder.getSmallestScreenSide
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Draws the clock on Dispatchers.Default into one reused bitmap and posts a copy of it through
 * outputLiveData, so a posted frame is never drawn over or recycled.
 */
class AnalogClockThreeViewModel(
    private val application: Application,
    private val commonRepository: CommonRepository
) : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept so that release can cancel the loop and wait for it to end.
     */
    private var clockJob: Job? = null
    private val clockSize = getSmallestScreenSide(application)
    /**
     * -1 is outside Calendar.MINUTE's 0..59, so the first frame, and the first one after a
     * preference change, always repaints the dial.
     */
    private var lastMinute = -1

    private var dialBitmap: Bitmap? = null

    private var frameBitmap: Bitmap? = null
    private var frameCanvas: Canvas? = null
    private val frameLiveData = MutableLiveData<Bitmap?>()
    var outputLiveData : LiveData<Bitmap?> = frameLiveData

    fun initClock(){
        application.getSharedPreferences(
            application.packageName,
            Context.MODE_PRIVATE
        ).registerOnSharedPreferenceChangeListener(this)

        dialBitmap = Bitmap.createBitmap(clockSize,clockSize,Bitmap.Config.ARGB_8888)
        frameBitmap = Bitmap.createBitmap(clockSize,clockSize,Bitmap.Config.ARGB_8888)
        frameCanvas = Canvas(frameBitmap!!)
        clockJob = viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                try {
                    val now = Calendar.getInstance()
                    // Once release has nulled frameCanvas, an iteration draws nothing.
                    frameCanvas?.let { canvas ->
                        val finalSize = computeOddSize(clockSize,commonRepository.settings)

                        val cx = computeCenterX(canvas,finalSize,commonRepository.settings)
                        val cy = computeCenterY(canvas,finalSize,commonRepository.settings)

                        // The dial only changes once a minute or after a settings change
                        if (now[Calendar.MINUTE] != lastMinute) {
                            // Example: a frame at 10:15:59 leaves lastMinute at 15; one at
                            // 10:16:00 reads 16, so drawDial repaints the dial once and it is
                            // reused for the rest of that minute.
                            lastMinute = now[Calendar.MINUTE]
                            commonRepository.minimalDialPainter.drawDial(application,dialBitmap,finalSize)
                        }

                        // Without this, hands from the previous frame would remain under any
                        // transparent part of the dial.
                        frameBitmap?.eraseColor(Color.TRANSPARENT)

                        MinimalDialPainter.drawBitmapCentered(frameCanvas,dialBitmap,cx,cy)
                        if(commonRepository.settings.showHands)  commonRepository.minimalDialPainter.drawHands(frameCanvas,finalSize,cx,cy)
                        // postValue is needed because this runs off the main thread; if frames are
                        // posted faster than the main thread dispatches them, observers receive
                        // only the latest.
                        frameLiveData.postValue(frameBitmap?.copy(Bitmap.Config.ARGB_8888, false))
                    }
                } catch (e: Exception) {
                    // A failed frame is skipped; the next iteration draws again
                }
                // The loop has no delay, so yield briefly suspends it, letting cancellation take
                // effect and other coroutines on Dispatchers.Default run.
                yield()
            }
        }
    }

    fun release(){
        // Waiting for the loop to finish before recycling keeps it from drawing into a freed
        // bitmap; the calling thread blocks until the current frame ends.
        runBlocking { clockJob?.cancelAndJoin() }
        frameCanvas?.apply { setBitmap(null) }
        dialBitmap?.apply { recycle() }
        dialBitmap = null
        frameBitmap?.apply { recycle() }
        frameBitmap = null
        frameCanvas = null
        clockJob?.cancel()
        application.getSharedPreferences(
            application.packageName,
            Context.MODE_PRIVATE
        ).unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Any key reloads all settings; resetting lastMinute makes the next frame repaint the dial
     * with them.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        commonRepository.settings.reload()
        lastMinute = -1
    }
}
