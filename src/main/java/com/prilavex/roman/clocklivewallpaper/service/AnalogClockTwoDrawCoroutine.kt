/*
 * Builds the AnalogClockTwoService engine's frame loop as a suspend block with a CoroutineScope
 * receiver, the form accepted by launch. While the engine is visible, each pass locks the surface
 * canvas, clears it to the background colour, draws the face bitmap cached on the engine and, if
 * showHands is set, calls drawSecondHand, then posts the frame. faceRenderer re-renders the cached
 * face only when the Calendar minute differs from the engine's cacheVersion. faceBitmap and
 * cacheVersion therefore persist between passes.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import app.util.compat.AppContextHolder
import app.watchface.FaceRenderer
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

fun AnalogClockTwoService.ClockEngine.drawAnalogClockTwoLoop(
    service: AnalogClockTwoService
): suspend CoroutineScope.() -> Unit = {
    while (isVisible) {

        if (isVisible) {

            val calendar = Calendar.getInstance()
            val holder = surfaceHolder

            // lockCanvas returns null if the surface is not ready; that pass draws nothing.
            val canvas: Canvas? = holder.lockCanvas()
            try {
                if (canvas != null) {

                    val w = canvas.width
                    val h = canvas.height
                    // Picks the shorter edge, e.g. 1080 x 2340 gives 1080.
                    val size = if (w > h) h else w

                    val settings = service.commonRepository.settings

                    val face = AppContextHolder.computeOddSize(size, settings)
                    val centerX = AppContextHolder.computeCenterX(canvas, face, settings)
                    val centerY = AppContextHolder.computeCenterY(canvas, face, settings)

                    // Face is cached and redrawn every minute
                    if (faceBitmap == null) {
                        // Allocated only while faceBitmap is still null, then reused on every
                        // later pass.
                        faceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    }

                    val currentMinute = calendar.get(Calendar.MINUTE)
                    val renderer = service.commonRepository.faceRenderer

                    if (currentMinute != cacheVersion) {
                        // The engine keeps the last minute, so a render happens only when it
                        // changes.
                        cacheVersion = calendar.get(Calendar.MINUTE)
                        // cacheVersion is taken from the same Calendar snapshot, so it matches
                        // currentMinute; e.g. reaching minute 5 after 4 renders once.
                        renderer.renderFace(service.applicationContext, faceBitmap, face)
                    }

                    // Clear background before drawing
                    canvas.drawColor(settings.backgroundColor)

                    // Draw the cached clock face as background
                    FaceRenderer.drawBitmapCentered(canvas, faceBitmap, centerX, centerY)

                    // Draw hands every frame
                    if (settings.showHands) {
                        // Drawn on the live canvas, not the cached bitmap, so it is repainted on
                        // each pass.
                        renderer.drawSecondHand(canvas, face, centerX,  centerY)
                    }
                }
                if (canvas != null) {
                    // Releases the canvas lock so the next lockCanvas can succeed.
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (_: Exception) {
                // Even after a drawing exception the canvas is released and posted.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
        }

        // Yields so other coroutines run and cancellation can stop the loop.
        yield()
    }
}
