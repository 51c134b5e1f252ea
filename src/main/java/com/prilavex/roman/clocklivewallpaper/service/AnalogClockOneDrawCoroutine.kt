/*
 * Builds the drawing loop for the AnalogClockOneService engine as a suspend block with a
 * CoroutineScope receiver, the shape that CoroutineScope.launch accepts. While the engine reports
 * isVisible, each pass locks the surface canvas, fills it with the settings' background colour,
 * draws the face bitmap cached on the engine, draws the hands if settings allow, and posts the
 * frame. The circle dial painter re-renders faceBitmap only when the current minute differs from
 * the engine's cacheVersion. As a result, faceBitmap and cacheVersion carry state from one pass to
 * the next. Settings and painter are fetched from the service's commonRepository on every pass.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import app.util.compat.AppContextHolder
import app.watchface.CircleDialPainter
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

fun AnalogClockOneService.ClockEngine.drawAnalogClockOneLoop(
    service: AnalogClockOneService
): suspend CoroutineScope.() -> Unit = {
    while (isVisible) {

        if (isVisible) {

            val calendar = Calendar.getInstance()
            val holder = surfaceHolder

            // lockCanvas returns null while the surface is not ready; such a pass draws nothing
            // and goes straight to yield.
            val canvas: Canvas? = holder.lockCanvas()
            try {
                if (canvas != null) {

                    val width = canvas.width
                    val height = canvas.height
                    // The square side is the shorter edge, e.g. 1080 x 2400 gives 1080.
                    val size = if (width > height) height else width

                    val settings = service.commonRepository.settings

                    val face = AppContextHolder.computeOddSize(size, settings)
                    val centerX = AppContextHolder.computeCenterX(canvas, face, settings)
                    val centerY = AppContextHolder.computeCenterY(canvas, face, settings)

                    // Cache bitmap
                    if (faceBitmap == null) {
                        // Created on the first pass that gets a canvas, then reused by later
                        // passes.
                        faceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    }

                    val currentMinute = calendar.get(Calendar.MINUTE)
                    val renderer = service.commonRepository.circleDialPainter

                    // Only redraw cached face when minute changes
                    if (currentMinute != cacheVersion) {
                        // The face is re-rendered only when the minute differs from the value kept
                        // on this engine.
                        cacheVersion = calendar.get(Calendar.MINUTE)
                        // cacheVersion comes from the same Calendar snapshot, so it equals
                        // currentMinute; e.g. going from 10:13 to 10:14 repaints once, and the
                        // rest of minute 14 skips this call.
                        renderer.drawFace(
                            service.applicationContext,
                            faceBitmap,
                            face
                        )
                    }

                    // Clear background
                    canvas.drawColor(settings.backgroundColor)

                    // Draw cached clock face
                    CircleDialPainter.drawBitmapCentered(
                        canvas,
                        faceBitmap,
                        centerX,
                        centerY
                    )

                    // Draw moving hands
                    if (settings.showHands) {
                        // Hands go onto the live canvas after the face, so they sit on top of it.
                        renderer.drawHands(canvas, face, centerX,  centerY)
                    }
                }
                if (canvas != null) {
                    // Posting releases the lock taken by lockCanvas, which the next pass's
                    // lockCanvas needs.
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (_: Exception) {
                // A drawing failure still releases and posts the canvas, and the loop carries on.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
        }

        // yield lets other coroutines run and lets cancellation of the launched job stop the loop
        // between frames.
        yield()
    }
}
