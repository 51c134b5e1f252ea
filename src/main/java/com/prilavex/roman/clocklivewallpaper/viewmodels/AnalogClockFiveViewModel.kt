package com.prilavex.roman.clocklivewallpaper.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.b_2
import androidx.lifecycle.u_2
import app.data.CommonRepository
import e7.d_2
import java.util.Calendar
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import m.a_2
import app.util.compat.AppContextHolder
import eventloop.h0_2
import eventloop.j1_2

/**
 * Draws the gradient-dial clock into one reused bitmap in a loop and publishes that bitmap after
 * each frame.
 */
class AnalogClockFiveViewModel(
    private val application: Application,
    private val commonRepository: CommonRepository
) : b_2(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private val bitmapLiveData = u_2<Bitmap>()
    val bitmapState: u_2<Bitmap> = bitmapLiveData
    var clockJob: j1_2? = null

    var faceBitmap: Bitmap? = null
    var clockBitmap: Bitmap? = null
    private var clockCanvas: Canvas? = null

    /**
     * -1 never equals a real minute (0..59), so the first frame always draws the face.
     */
    private var lastMinute = -1
    private val clockSize = AppContextHolder.getSmallestScreenSide(application)

    fun initClock() {
        application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(this@AnalogClockFiveViewModel)

        faceBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        clockBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        // The canvas draws into clockBitmap, so every published frame is the same bitmap object.
        clockCanvas = Canvas(clockBitmap!!)

        // Redraws the clock until the job is cancelled, yielding between frames
        clockJob = d_2.y(a_2.h(this), h0_2.a) {
            while (isActive) {
                // Exceptions are swallowed so that one failed frame does not end the loop.
                try {
                    val calendar: Calendar = Calendar.getInstance()
                    clockCanvas?.let {
                        // This local shadows the field and is recomputed every frame from the
                        // current settings.
                        val clockSize = AppContextHolder.computeOddSize(clockSize, commonRepository.settings)
                        val centerX = AppContextHolder.computeCenterX(it, clockSize, commonRepository.settings)
                        val centerY = AppContextHolder.computeCenterY(it, clockSize, commonRepository.settings)

                        // The face is redrawn only when the minute changes or a preference change
                        // has reset lastMinute. Otherwise the cached face is reused.
                        if (calendar[Calendar.MINUTE] != lastMinute) {
                            lastMinute = calendar[Calendar.MINUTE]
                            commonRepository.gradientDialPainter.drawFace(
                                context = application,
                                outputBitmap = faceBitmap,
                                size = clockSize
                            )
                        }
                        // Clearing to transparent removes the previous frame's hands.
                        clockBitmap?.let { bitmap -> bitmap.eraseColor(0); }

                        commonRepository.gradientDialPainter.drawBitmapCentered(
                            canvas = clockCanvas,
                            bitmap = faceBitmap,
                            centerX = centerX,
                            centerY = centerY
                        )

                        if (commonRepository.settings.showHands) {
                            commonRepository.gradientDialPainter.drawHands(
                                canvas = clockCanvas,
                                size = clockSize,
                                centerX = centerX,
                                centerY = centerY
                            )
                        }
                        bitmapLiveData.j(clockBitmap)
                    }
                } catch (e: Exception) { }
                yield()
            }
        }
    }

    /**
     * The canvas is detached before recycling. The job is cancelled last, so the loop can still
     * run once more, and its errors are swallowed.
     */
    fun releaseBitmaps() {
        clockCanvas?.setBitmap(null)
        faceBitmap?.recycle()
        faceBitmap = null
        clockBitmap?.recycle()
        clockBitmap = null
        clockCanvas = null
        clockJob?.cancel()
    }

    /**
     * Any preference change forces the face to be redrawn on the next frame.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) { lastMinute = -1 }
}
