/*
 * Paints a round analog dial made of small square tick marks into a caller-supplied bitmap.
 * drawFace clears the bitmap, fills a dialColor disc, places sixty squares and optional localized
 * hour numerals on rings, then passes the date display and the hands to the shared HandPainter.
 * drawHands separately draws a second hand, an optional counterweight and a center pin from the
 * current Calendar second. drawBitmapCentered copies a finished bitmap onto a canvas.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.Calendar;

import app.config.AppSettings;
import app.text.NumberLocalizer;
import app.ui.FontLoader;
import kotlin.jvm.internal.Intrinsics;
import app.util.compat.AppContextHolder;

/**
 * Draws a tick-based analog face sized to the requested square size.
 */
public final class TickDialPainter {
    public final AppSettings settings;
    public final FontLoader fonts;
    public final HandPainter handsRenderer;

    public TickDialPainter(AppSettings settings, FontLoader fonts, HandPainter handsRenderer) {
        this.settings = settings;
        this.fonts = fonts;
        this.handsRenderer = handsRenderer;
    }

    /**
     * Clears the bitmap and renders the tick dial content at the requested size.
     */
    public final void drawFace(Context context, Bitmap drawBuffer, int size) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null or recycled buffer is skipped quietly and nothing is drawn.
        if (drawBuffer == null) {
            return;
        }
        Bitmap bitmap = drawBuffer.isRecycled() ? null : drawBuffer;
        if (bitmap == null) {
            return;
        }
        // Every exception inside the try is swallowed, so a failure midway leaves the bitmap
        // partly drawn.
        try {
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTypeface(fonts.loadTypeface(settings.font));

            // Sizes scale with size while center comes from the bitmap height. For size 400, half
            // is 200 and the disc fills the whole 200 px radius.
            float half = (float) size / 2.0F;
            float majorLineWidth = (float) size * 0.015F;
            float minorLineWidth = (float) size * 0.005F;
            float center = (float) bitmap.getHeight() / 2.0F;

            paint.setColor(settings.dialColor);
            canvas.drawCircle(center, center, half, paint);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.SQUARE);

            paint.setTextSize((float) size * 0.07F);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(settings.markerColor);

            for (int minute = 0; minute < 60; ++minute) {
                // Minute 15 gives 90°, about 1.571 rad, using the π/180 conversion.
                float angle = (float) minute * 6 * 0.017453292F;
                float tickRadius = 0.95F * half;
                // Each tick is a square centered on a ring at 0.95*half. Its side is 0.04*half for
                // major ticks and 0.02*half for minor ones, which at size 400 means 8 px and 4 px
                // squares centered 190 px out.
                float tickHalfLength = half * (minute % 5 == 0 ? 0.02F : 0.01F);
                float px = AppContextHolder.computeHandX(angle, tickRadius, center);
                float py = AppContextHolder.computeHandY(angle, tickRadius, center);
                paint.setStrokeWidth(minute % 5 == 0 ? majorLineWidth : minorLineWidth);
                // The corners are truncated to int, so a square can shift by up to a pixel.
                Rect tickRect = new Rect(
                        (int) (px - tickHalfLength),
                        (int) (py - tickHalfLength),
                        (int) (px + tickHalfLength),
                        (int) (py + tickHalfLength)
                );
                canvas.drawRect(tickRect, paint);
                // Numerals appear only on every fifth minute and only when showNumerals is set.
                // Minute 0 maps to 12 and minute 45 to 9.
                if (minute % 5 == 0 && settings.showNumerals) {
                    int hour = minute / 5;
                    if (hour == 0) {
                        hour = 12;
                    }

                    // The numeral ring is at 0.8*half, which is 160 px at size 400.
                    float numeralRadius = half * 0.8F;
                    float nx = AppContextHolder.computeHandX(angle, numeralRadius, center);
                    float ny = AppContextHolder.computeHandY(angle, numeralRadius, center);
                    String hourText = String.valueOf(hour);
                    String localized = NumberLocalizer.localize(hourText);
                    // This offset centers the glyph box on the ring point. With ascent -20 and
                    // descent 5 it is -7.5, so the baseline sits 7.5 px below ny.
                    canvas.drawText(localized, nx, ny - (paint.ascent() + paint.descent()) / 2.0F, paint);
                }
            }

            // The date comes before the hands so the hands are drawn over it.
            handsRenderer.drawDateDisplay(canvas, paint, half, center, context);
            handsRenderer.drawHands(canvas, paint, size, half, center);
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the second hand, its optional counterweight and the center pin for this face.
     */
    public final void drawHands(Canvas canvas, int size, float centerX, float centerY) {
        if (canvas == null) {
            return;
        }
        try {
            // A single Calendar read keeps the hand and the tail on the same second.
            Calendar calendar = Calendar.getInstance();
            Path handPath = new Path();
            Path highlightPath = new Path();
            // This is integer division, so 401 gives 200.
            float halfSize = size / 2;
            // For size 400 these come to a tail of 40, a width of 6, a shadow radius of 2, an
            // offset of 3.2 and an emboss blur of 1.2.
            float counterweightLen = halfSize * 0.2f;
            float handWidth = halfSize * 0.03f;
            float shadowRadius = size * 0.005f;
            float shadowOffset = size * 0.008f;
            float embossRadius = size * 0.003f;
            EmbossMaskFilter embossFilter = new EmbossMaskFilter(
                    new float[]{1f, 1f, 1f}, 0.25f, 5f, embossRadius);
            Matrix transform = new Matrix();
            Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            handPaint.setMaskFilter(embossFilter);
            handPaint.setColor(Color.RED);

            // The second hand is 156 px at size 400.
            float secLen = halfSize * 0.78f;
            handsRenderer.buildHandPath(handPath, highlightPath, centerX, centerY,
                    secLen, handWidth, halfSize);
            transform.reset();
            float secAngle = calendar.get(Calendar.SECOND) * 6f;
            // The rotation turns clockwise on screen by second*6 degrees about the center, so 45 s
            // gives 270°. Both paths share the matrix.
            transform.postRotate(secAngle, centerX, centerY);
            handPath.transform(transform);
            highlightPath.transform(transform);
            HandPainter.drawHandShape(canvas, handPaint, handPath, highlightPath,
                    settings.handColor, Color.TRANSPARENT, false, embossFilter,
                    shadowRadius, shadowOffset);

            if (settings.showHandTails) {
                handsRenderer.buildHandPath(handPath, highlightPath, centerX, centerY,
                        counterweightLen, handWidth, halfSize);
                transform.reset();
                // Adding 180 points the tail opposite the hand, so 45 s gives 450°, which lands on
                // the same spot as 90°.
                float counterweightAngle = calendar.get(Calendar.SECOND) * 6 + 180;
                transform.postRotate(counterweightAngle, centerX, centerY);
                handPath.transform(transform);
                highlightPath.transform(transform);
                HandPainter.drawHandShape(canvas, handPaint, handPath, highlightPath,
                        settings.handColor, Color.TRANSPARENT, false, embossFilter,
                        shadowRadius, shadowOffset);
            }

            // The pin is 8 px for size 400 and is drawn last, over the hand roots.
            float centerPinRadius = halfSize * 0.04f;
            handPath.reset();
            handPath.addCircle(centerX, centerY, centerPinRadius, Path.Direction.CW);
            HandPainter.drawHandShape(canvas, handPaint, handPath, highlightPath,
                    settings.handColor, Color.TRANSPARENT, false, embossFilter,
                    shadowRadius, shadowOffset);
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws a square bitmap centered on the canvas, shifted toward the given coordinates when they are positive.
     */
    public static void drawBitmapCentered(Canvas canvas, Bitmap bitmap, float cx, float cy) {
        try {
            if (bitmap == null || bitmap.isRecycled() || canvas == null) {
                return;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // A positive cx puts the bitmap center at cx, so cx 250 on a 400-wide canvas with a
            // 200-wide bitmap gives dx 150. A cx of zero or below centers it at dx 100.
            int dx = (int) ((canvas.getWidth() - w) / 2 + (cx > 0 ? (cx - canvas.getWidth() / 2) : 0));
            int dy = (int) ((canvas.getHeight() - h) / 2 + (cy > 0 ? (cy - canvas.getHeight() / 2) : 0));
            Paint p = new Paint();
            p.setAntiAlias(true);
            Rect src = new Rect(0, 0, w, h);
            // The destination matches the source size, so there is no scaling.
            Rect dst = new Rect(dx + 0, dy + 0, dx + w, dy + h);
            canvas.drawBitmap(bitmap, src, dst, p);
        } catch (Exception ex) {
        }
    }
}
