/*
 * Runs a coroutine on the default dispatcher that, on every pass, composites a cached face bitmap
 * and an optional second hand into a reusable canvas bitmap and posts a fresh copy to
 * bitmapLiveData. The face is redrawn only when the minute changes, and the preference listener
 * forces a redraw by resetting lastMinute to -1. initClock must run before any frame is drawn,
 * because it registers the listener and allocates both bitmaps. release stops the loop before
 * recycling those bitmaps and then unregisters the listener.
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
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.data.CommonRepository
import app.util.compat.AppContextHolder
import app.watchface.FaceRenderer

/**
 * Renders the clock into one reusable bitmap on a background loop and posts a copy, and listens to
 * the app's preferences so a settings change forces the face to be redrawn.
 */
class AnalogClockTwoViewModel(
    private val application: Application,
    private val commonRepository: CommonRepository
) : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private val clockSize = AppContextHolder.getSmallestScreenSide(application)
    private var clockJob: Job? = null
    /**
     * Starts at -1, which no calendar minute (0 to 59) can equal, so the first pass always renders
     * the face.
     */
    private var lastMinute: Int = -1

    /**
     * Reused for every frame, and observers only ever receive copies of it, so erasing it for the
     * next frame never changes a bitmap already posted.
     */
    private var canvasBitmap: Bitmap? = null
    private var canvas: Canvas? = null

    private val bitmapLiveData = MutableLiveData<Bitmap>()
    val bitmapExposedLiveData = bitmapLiveData

    /**
     * Holds the rendered dial between minute changes, so most frames only draw this bitmap instead
     * of rendering the face again.
     */
    private var faceBitmap: Bitmap? = null

    fun initClock() {

        application.getSharedPreferences(
            application.packageName, Context.MODE_PRIVATE
        ).registerOnSharedPreferenceChangeListener(this)

        faceBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)

        canvasBitmap = Bitmap.createBitmap(clockSize, clockSize, Bitmap.Config.ARGB_8888)
        canvas = Canvas(canvasBitmap!!)

        // The loop has no delay, so it redraws and posts as often as yield allows; an exception
        // inside a pass is dropped and the next pass still runs.
        clockJob = viewModelScope.launch(Dispatchers.Default) {

            while (isActive) {

                try {

                    val calendar = Calendar.getInstance()

                    with(canvas) {

                        // release sets canvas to null, so a pass that starts after teardown draws
                        // nothing.
                        if (this == null) return@with

                        val scaledSize = AppContextHolder.computeOddSize(clockSize, commonRepository.settings)
                        val centerX = AppContextHolder.computeCenterX(this, scaledSize, commonRepository.settings)
                        val centerY = AppContextHolder.computeCenterY(this, scaledSize, commonRepository.settings)

                        val minute = calendar.get(Calendar.MINUTE)

                        // The face is only re-rendered once per minute or after a settings change
                        if (minute != lastMinute) {

                            // For example, when the minute goes from 59 to 0 the two values
                            // differ, so the face is rendered once and lastMinute stays 0 until
                            // the next minute.
                            lastMinute = minute

                            commonRepository.faceRenderer.renderFace(
                                application, faceBitmap, scaledSize
                            )
                        }

                        // Cleared every frame because the second hand moves, and its earlier
                        // positions would otherwise stay on the bitmap.
                        canvasBitmap?.eraseColor(Color.TRANSPARENT)

                        FaceRenderer.drawBitmapCentered(
                            this, faceBitmap, centerX, centerY
                        )

                        if (commonRepository.settings.showHands) {

                            commonRepository.faceRenderer.drawSecondHand(
                                this, scaledSize, centerX, centerY
                            )
                        }

                        // postValue is used because this runs off the main thread, and the posted
                        // copy is created as immutable.
                        bitmapLiveData.postValue(canvasBitmap?.copy(Bitmap.Config.ARGB_8888, false))
                    }
                } catch (_: Exception) {}

                yield()
            }
        }
    }

    fun release() {
        // Blocks the caller until the current pass finishes, so the loop cannot draw into the
        // bitmaps that are recycled below.
        runBlocking { clockJob?.cancelAndJoin() }

        // Detaches the canvas from its bitmap before that bitmap is recycled.
        canvas?.setBitmap(null)

        faceBitmap?.recycle()
        faceBitmap = null

        canvasBitmap?.recycle()
        canvasBitmap = null

        canvas = null

        clockJob?.cancel()

        application.getSharedPreferences(
            application.packageName, Context.MODE_PRIVATE
        ).unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        // Settings are reloaded first, so the forced re-render on the next pass reads the new
        // values.
        commonRepository.settings.reload()
        lastMinute = -1
    }
}
