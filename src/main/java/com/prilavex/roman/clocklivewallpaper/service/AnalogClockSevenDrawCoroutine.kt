/*
 * Supplies the AnalogClockSevenService engine's frame loop as a suspend CoroutineScope block that
 * can be handed to launch. Each pass runs only while isVisible holds. It locks the canvas, paints
 * the background colour, then blits the cached dial bitmap at the computed centre, overlays the
 * hands when enabled, and posts the result. The classic dial painter redraws faceBitmap only when
 * the minute read from Calendar differs from the engine's cacheVersion. Both fields persist on the
 * engine across passes.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import app.util.compat.AppContextHolder
import app.watchface.ClassicDialPainter
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

fun AnalogClockSevenService.ClockEngine.drawAnalogClockSevenLoop(
    service: AnalogClockSevenService
): suspend CoroutineScope.() -> Unit = {
    while (isVisible) {

        if (isVisible) {

            val calendar = Calendar.getInstance()
            val holder = surfaceHolder

            // A null canvas means the surface is unavailable, so nothing is drawn or posted this
            // pass.
            val canvas: Canvas? = holder.lockCanvas()
            try {
                if (canvas != null) {

                    val width = canvas.width
                    val height = canvas.height
                    // The smaller of width and height, e.g. 1440 x 3040 gives 1440.
                    val size = if (width > height) height else width

                    val settings = service.commonRepository.settings

                    val face = AppContextHolder.computeOddSize(size, settings)
                    val centerX = AppContextHolder.computeCenterX(canvas, face, settings)
                    val centerY = AppContextHolder.computeCenterY(canvas, face, settings)

                    // Cache bitmap
                    if (faceBitmap == null) {
                        // The bitmap is allocated once on the engine and reused for later dial
                        // repaints.
                        faceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    }

                    val minute = calendar.get(Calendar.MINUTE)
                    val renderer = service.commonRepository.classicDialPainter

                    // Update cached dial every minute
                    if (minute != cacheVersion) {
                        // Kept on the engine, so the dial repaints at most once per minute.
                        cacheVersion = calendar.get(Calendar.MINUTE)
                        // cacheVersion is set from the same Calendar snapshot as minute; e.g.
                        // minute 59 after 58 triggers one repaint, and later passes in minute 59
                        // skip it.
                        renderer.drawDial(
                            service.applicationContext,
                            faceBitmap,
                            face
                        )
                    }

                    // Clear background
                    canvas.drawColor(settings.backgroundColor)

                    // Draw cached dial
                    ClassicDialPainter.drawBitmapCentered(
                        canvas,
                        faceBitmap,
                        centerX,
                        centerY
                    )

                    // Draw moving hands
                    if (settings.showHands) {
                        // Hands go straight onto the canvas after the dial, so they are redrawn
                        // each pass on top of it.
                        renderer.drawHands(canvas, face, centerX, centerY)
                    }
                }
                if (canvas != null) {
                    // Every locked canvas must be unlocked and posted before lockCanvas can
                    // succeed again.
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (_: Exception) {
                // An exception mid-draw still releases the canvas so the surface is not left
                // locked.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
        }

        // Suspends briefly so other coroutines run and a cancelled job ends the loop here.
        yield()
    }
}
