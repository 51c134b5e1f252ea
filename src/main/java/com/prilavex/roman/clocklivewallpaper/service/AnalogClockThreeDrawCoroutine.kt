/*
 * Drives the AnalogClockThreeService engine's drawing as a suspend CoroutineScope block that
 * launch can start. While isVisible holds, each pass locks the canvas, fills the background, draws
 * the minimal dial bitmap cached on the engine at the computed centre, adds hands when enabled,
 * and posts the frame. minimalDialPainter rebuilds faceBitmap only when the Calendar minute
 * differs from cacheVersion.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import app.util.compat.AppContextHolder
import app.watchface.MinimalDialPainter
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

fun AnalogClockThreeService.ClockEngine.drawAnalogClockThreeLoop(
    service: AnalogClockThreeService
): suspend CoroutineScope.() -> Unit = {
    while (isVisible) {

        if (isVisible) {
            val calendar = Calendar.getInstance()
            val holder = surfaceHolder

            // A null canvas means the surface is not ready; the pass skips drawing.
            val canvas: Canvas? = holder.lockCanvas()
            try {
                if (canvas != null) {

                    val width = canvas.width
                    val height = canvas.height
                    // e.g. 1080 x 1920 gives 1080.
                    val size = minOf(width, height)

                    val settings = service.commonRepository.settings

                    val face = AppContextHolder.computeOddSize(size, settings)
                    val centerX = AppContextHolder.computeCenterX(canvas, face, settings)
                    val centerY = AppContextHolder.computeCenterY(canvas, face, settings)

                    if (faceBitmap == null) {
                        // Created once, on the first pass that gets a canvas, and reused
                        // afterwards.
                        faceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    }

                    val minute = calendar.get(Calendar.MINUTE)
                    val renderer = service.commonRepository.minimalDialPainter


                    // Repaints the dial only on a new minute, tracked on this engine.
                    if (minute != cacheVersion) {
                        // Same snapshot as minute, so the two now match until the next minute
                        // begins.
                        cacheVersion = calendar.get(Calendar.MINUTE)
                        renderer.drawDial(service.applicationContext, faceBitmap, face)
                    }

                    // Fills the whole canvas each pass before the dial and hands are drawn over
                    // it.
                    canvas.drawColor(settings.backgroundColor)

                    MinimalDialPainter.drawBitmapCentered(
                        canvas,
                        faceBitmap,
                        centerX,
                        centerY
                    )

                    if (settings.showHands) {
                        // The hands are drawn last, on the live canvas, so they sit above the
                        // dial.
                        renderer.drawHands(canvas, face, centerX,  centerY)
                    }
                }
                if (canvas != null) {
                    // Posts the frame and frees the surface lock for the next pass.
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (_: Exception) {
                // A failed draw still releases the locked canvas.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
        }
        // Gives other coroutines a turn and lets a cancelled job exit the loop.
        yield()
    }
}
