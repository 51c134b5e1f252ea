/*
 * Builds the suspend block that repaints the tick-marked dial wallpaper for as long as the engine
 * is visible. A pass locks the canvas, takes a square from its shorter side, positions the face
 * from the settings, then fills the background, draws the cached dial bitmap centred and finally
 * the hands before posting. faceBitmap and cacheVersion are engine fields, so the dial image and
 * the minute it belongs to are kept between passes.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.SurfaceHolder

import app.util.compat.AppContextHolder
import app.watchface.TickDialPainter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

import java.util.Calendar

import kotlin.math.min

fun AnalogClockFourService.ClockEngine.drawAnalogClockFourLoop(service: AnalogClockFourService): suspend CoroutineScope.() -> Unit = {
    // The loop ends once visible is false. yield() runs after every pass.
    while (isVisible) {
        if (isVisible) {
            val calendar = Calendar.getInstance()

            val holder: SurfaceHolder = surfaceHolder
            var canvas: Canvas? = null
            try {
                // A null canvas means the surface is not available; nothing is drawn or posted in
                // that pass.
                canvas = holder.lockCanvas()
                canvas?.let { can ->
                    val width = min(can.width, can.height)
                    val height = width

                    val faceSize = AppContextHolder.computeOddSize(width, service.commonRepository.settings)
                    val posX = AppContextHolder.computeCenterX(can, faceSize, service.commonRepository.settings)
                    val posY = AppContextHolder.computeCenterY(can, faceSize, service.commonRepository.settings)

                    // Created only while null, so later size changes keep the first square.
                    if (faceBitmap == null)
                        faceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                    // The dial bitmap is redrawn only when the minute changes
                    val minute = calendar.get(Calendar.MINUTE)
                    if (minute != cacheVersion) {
                        cacheVersion =
                            calendar.get(Calendar.MINUTE)

                        service.commonRepository.tickDialPainter.drawFace(
                            service.applicationContext,
                            faceBitmap,
                            faceSize
                        )
                    }

                    // Background goes first, covering the last frame, so the dial and hands land
                    // on top of it.
                    can.drawColor(service.commonRepository.settings.backgroundColor)

                    TickDialPainter.drawBitmapCentered(can, faceBitmap, posX, posY)

                    if (service.commonRepository.settings.showHands) {
                        service.commonRepository.tickDialPainter.drawHands(
                            can,
                            faceSize,
                            posX,
                            posY
                        )
                    }
                }
                // Unlocking and posting is what shows the frame and frees the surface for the next
                // lockCanvas.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (_: Exception) {
                // Exceptions are swallowed after posting, so a failed pass does not stop the loop.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }

        }

        // Cancelling the job takes effect at this yield.
        yield()
    }
}
