/*
 * Draws the tick-dial clock in a background coroutine and hands the frames to observers through
 * bitmapState. initClock registers for preference changes, creates the face and clock bitmaps, and
 * starts the drawing loop. releaseBitmaps cancels and awaits that loop, frees the bitmaps and
 * unregisters, so it belongs after initClock. The face bitmap is redrawn only on a new minute or
 * after a preference change. Each frame clears clockBitmap, draws the face onto it centered, and
 * adds the hands if enabled.
 */
package com.prilavex.roman.clocklivewallpaper.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.CommonRepository
import app.watchface.TickDialPainter
import java.util.Calendar
import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.launch
import app.util.compat.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Draws the tick-dial clock into one reused bitmap in a loop and publishes a copy of that
 * bitmap after each frame.
 */
class AnalogClockFourViewModel(
    private val application: Application,
    private val commonRepository: CommonRepository
) : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private val bitmapLiveData = MutableLiveData<Bitmap>()
    /**
     * The same MutableLiveData object as bitmapLiveData, so holders of bitmapState can also post
     * values.
     */
    val bitmapState: MutableLiveData<Bitmap> = bitmapLiveData
    var clockJob: Job? = null

    var faceBitmap: Bitmap? = null
    var clockBitmap: Bitmap? = null
    private var clockCanvas: Canvas? = null

    /**
     * -1 matches no real minute (0 to 59), so the face is always drawn on the first frame.
     */
    private var lastMinute = -1
    /**
     * Fixed at construction; both bitmaps are squares of this side.
     */
    private val clockSize = AppContextHolder.getSmallestScreenSide(application)

    fun initClock() {
        application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(this@AnalogClockFourViewModel)

        // At 4 bytes per ARGB_8888 pixel, a 1080 side means 1080 × 1080 × 4 = 4,665,600 bytes for
        // each bitmap and for each published copy.
        faceBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        clockBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        // The canvas draws into clockBitmap; each published frame is a copy of it.
        clockCanvas = Canvas(clockBitmap!!)

        // Redraws the clock until the job is cancelled, yielding between frames
        clockJob = viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                try {
                    val calendar: Calendar = Calendar.getInstance()
                    // Once releaseBitmaps has nulled the canvas, frames draw nothing.
                    clockCanvas?.let {
                        // The scaled size is recomputed every frame from the current settings.
                        val scaledSize = AppContextHolder.computeOddSize(clockSize, commonRepository.settings)
                        val centerX = AppContextHolder.computeCenterX(it, scaledSize, commonRepository.settings)
                        val centerY = AppContextHolder.computeCenterY(it, scaledSize, commonRepository.settings)

                        // Example: with lastMinute 59 at 10:59, reaching 11:00 gives MINUTE 0, so
                        // the face is redrawn and lastMinute becomes 0.
                        if (calendar[Calendar.MINUTE] != lastMinute) {
                            lastMinute = calendar[Calendar.MINUTE]
                            commonRepository.tickDialPainter.drawFace(
                                application,
                                faceBitmap,
                                scaledSize
                            )
                        }
                        // Erasing removes the last frame's hands before the face is drawn again.
                        clockBitmap?.let { bitmap -> bitmap.eraseColor(Color.TRANSPARENT) }

                        TickDialPainter.drawBitmapCentered(
                            clockCanvas,
                            faceBitmap,
                            centerX,
                            centerY
                        )

                        if (commonRepository.settings.showHands) {
                            commonRepository.tickDialPainter.drawHands(
                                clockCanvas,
                                scaledSize,
                                centerX,
                                centerY
                            )
                        }
                        // Publishing an immutable copy means the next frame cannot change a bitmap
                        // the observer holds; postValue keeps only the newest value if the main
                        // thread falls behind.
                        bitmapLiveData.postValue(clockBitmap?.copy(Bitmap.Config.ARGB_8888, false))
                    }
                } catch (e: Exception) { }
                // The drawing calls do not suspend, so cancellation is seen here and at the
                // isActive check.
                yield()
            }
        }
    }

    /**
     * The loop is stopped and awaited first, so no frame is being drawn while the canvas is
     * detached and the bitmaps are recycled.
     */
    fun releaseBitmaps() {
        // Waits on the calling thread until the loop has ended.
        runBlocking { clockJob?.cancelAndJoin() }
        clockCanvas?.setBitmap(null)
        faceBitmap?.recycle()
        faceBitmap = null
        clockBitmap?.recycle()
        clockBitmap = null
        clockCanvas = null
        clockJob?.cancel()
        application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(this@AnalogClockFourViewModel)
    }

    /**
     * Clearing lastMinute forces the next frame to redraw the face from the reloaded settings.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) { commonRepository.settings.reload(); lastMinute = -1 }
}
