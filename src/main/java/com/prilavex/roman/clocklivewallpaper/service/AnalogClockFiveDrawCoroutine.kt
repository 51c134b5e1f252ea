/*
 * Builds the suspend block that draws the gradient dial wallpaper pass after pass while the engine
 * is visible. Each pass locks the surface canvas, derives the face size and centre from the
 * settings, paints the background, the cached dial bitmap and then the hands, and posts the
 * canvas. faceBitmap and cacheVersion live on the engine, so the cached dial and the minute it was
 * painted for survive between passes.
 */
package com.prilavex.roman.clocklivewallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.SurfaceHolder

import app.util.compat.AppContextHolder
import app.watchface.GradientDialPainter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

import java.util.Calendar

import kotlin.math.min

fun AnalogClockFiveService.ClockEngine.drawAnalogClockFiveLoop(service: AnalogClockFiveService): suspend CoroutineScope.() -> Unit = {
    // The loop ends once visible is false. yield() runs after every pass, drawn or not.
    while (isVisible) {
        if (isVisible) {
            val calendar = Calendar.getInstance()

            val holder: SurfaceHolder = surfaceHolder
            var canvas: Canvas? = null
            try {
                // lockCanvas returns null when the surface cannot be drawn on; the pass then draws
                // and posts nothing.
                canvas = holder.lockCanvas()
                canvas?.let { can ->
                    val width = can.width
                    val height = can.height

                    // The shorter side bounds the face: a 1080 x 2340 canvas gives 1080.
                    val screenMin = min(width, height)

                    val faceSize = AppContextHolder.computeOddSize(screenMin, service.commonRepository.settings)
                    val posX = AppContextHolder.computeCenterX(can, faceSize, service.commonRepository.settings)
                    val posY = AppContextHolder.computeCenterY(can, faceSize, service.commonRepository.settings)

                    // Allocated only while null, so its size stays that of the first canvas drawn.
                    if (faceBitmap == null)
                        faceBitmap = Bitmap.createBitmap(screenMin, screenMin, Bitmap.Config.ARGB_8888)

                    // The dial bitmap is redrawn only when the minute changes
                    val minute = calendar.get(Calendar.MINUTE)
                    if (minute != cacheVersion) {
                        cacheVersion =
                            calendar.get(Calendar.MINUTE)

                        service.commonRepository.gradientDialPainter.drawFace(
                            service.applicationContext,
                            faceBitmap,
                            faceSize
                        )
                    }

                    // The fill runs first to cover the previous frame before the dial and hands
                    // are drawn over it.
                    can.drawColor(service.commonRepository.settings.backgroundColor)

                    GradientDialPainter.drawBitmapCentered(can, faceBitmap, posX, posY)

                    if (service.commonRepository.settings.showHands) {
                        service.commonRepository.gradientDialPainter.drawHands(
                            can,
                            faceSize,
                            posX,
                            posY
                        )
                    }
                }
                // The canvas has to be unlocked and posted for the frame to appear and before it
                // can be locked again.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            } catch (_: Exception) {
                // Any drawing error is dropped once the canvas is posted, so the loop carries on
                // to the next pass.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
        }

        // yield also checks for cancellation, so cancelling the job ends the loop here.
        yield()
    }
}
