/*
 * Produces the AnalogClockSixService engine's render loop as a suspend block with a CoroutineScope
 * receiver, suitable for launch. As long as isVisible is true, each pass locks the surface canvas
 * and clears it to the settings' background colour. It then draws the gradient dial bitmap cached
 * on the engine, adds the hands if showHands is set, and posts the frame. gradientDialPainter2
 * repaints faceBitmap only on passes where the Calendar minute no longer matches cacheVersion.
 * This keeps the dial work down to once per minute while the hands are drawn every pass.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import app.util.compat.AppContextHolder
import app.watchface.GradientDialPainter2
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

fun AnalogClockSixService.ClockEngine.drawAnalogClockSixLoop(
    service: AnalogClockSixService
): suspend CoroutineScope.() -> Unit = {
    while (isVisible) {

        if (isVisible) {

            val calendar = Calendar.getInstance()
            val holder = surfaceHolder

            // lockCanvas yields null while the surface is not ready, and that pass then only
            // yields.
            val canvas: Canvas? = holder.lockCanvas()
            try {
                if (canvas != null) {

                    val width = canvas.width
                    val height = canvas.height
                    // Uses the shorter side, e.g. 720 x 1280 gives 720.
                    val size = if (width > height) height else width

                    val settings = service.commonRepository.settings

                    val face = AppContextHolder.computeOddSize(size, settings)
                    val centerX = AppContextHolder.computeCenterX(canvas, face, settings)
                    val centerY = AppContextHolder.computeCenterY(canvas, face, settings)

                    // Cache bitmap
                    if (faceBitmap == null) {
                        // Lazily allocated on the first pass with a canvas and kept on the engine
                        // afterwards.
                        faceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    }

                    val minute = calendar.get(Calendar.MINUTE)
                    val renderer = service.commonRepository.gradientDialPainter2

                    // Only redraw cached dial when minute changes
                    if (minute != cacheVersion) {
                        // Redraws the dial only when the minute differs from the engine's stored
                        // minute.
                        cacheVersion = calendar.get(Calendar.MINUTE)
                        // minute and cacheVersion come from one Calendar snapshot; e.g. at 8:30
                        // after 8:29 this runs once, and later frames in minute 30 skip it.
                        renderer.drawDial(
                            service.applicationContext,
                            faceBitmap,
                            face
                        )
                    }

                    // Clear background
                    canvas.drawColor(settings.backgroundColor)

                    // Draw cached dial
                    GradientDialPainter2.drawBitmapCentered(
                        canvas,
                        faceBitmap,
                        centerX,
                        centerY
                    )

                    // Draw moving hands
                    if (settings.showHands) {
                        // The hands are painted after the dial so they overlay it.
                        renderer.drawHands(canvas, face, centerX, centerY)
                    }
                }
                if (canvas != null) {
                    // Unlocking posts the frame and frees the surface for the next lockCanvas.
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (_: Exception) {
                // On any drawing exception the canvas is still released, and the loop continues.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
        }

        // Lets sibling coroutines run and lets cancellation take effect between frames.
        yield()
    }
}
