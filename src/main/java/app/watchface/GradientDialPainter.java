/*
 * Paints a rounded-square analog dial into a caller-supplied bitmap. drawFace stacks a gradient
 * frame, a dialColor track, a clip to an inner rounded square, tick lines, a white face and twelve
 * fixed-position localized numerals, then passes the date display and the hands to the shared
 * HandPainter. The clip set partway through drawFace stays in force to the end of that method, so
 * ticks, face, numerals, date and hands are all cut to the inner rounded square. drawHands
 * separately draws a second hand, an optional counterweight and a center pin from the current
 * Calendar second. drawBitmapCentered copies a finished bitmap onto a canvas.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Calendar;

import app.config.AppSettings;
import app.text.NumberLocalizer;
import app.ui.FontLoader;
import kotlin.jvm.internal.Intrinsics;
import app.util.compat.AppContextHolder;

/**
 * Draws a rounded-square analog face with a gradient frame, sized to the requested square size.
 */
public final class GradientDialPainter {
    public final AppSettings settings;
    public final FontLoader fonts;
    public final HandPainter handsRenderer;

    public GradientDialPainter(AppSettings settings, FontLoader fonts, HandPainter handsRenderer) {
        this.settings = settings;
        this.fonts = fonts;
        this.handsRenderer = handsRenderer;
    }

    /**
     * Clears the bitmap and renders the rounded-square dial content at the requested size.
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
        // Every exception inside the try is swallowed, leaving whatever was already painted.
        try {
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            float half = (float) size / 2.0F;
            float strokeWidth = 0.07F * (float) size;
            float center = (float) bitmap.getHeight() / 2.0F;
            float outerRadius = 0.94F * (float) size / 2.0F;
            float innerRadius = 0.82F * (float) size / 2.0F;
            float faceRadius = 0.76F * (float) size / 2.0F;
            float numeralRadius = 0.65F * (float) size / 2.0F;
            float outerCornerRadius = (float) size * 0.1F;
            float tickOuterRadius = half * 1.3F;
            float tickInnerRadius = half * 0.5F;
            float tickCornerRadius = (float) size * 0.15F;
            float majorLineWidth = (float) size * 0.015F;
            float minorLineWidth = (float) size * 0.0025F;
            float numeralDx = (float) size * 0.012F;
            float numeralInset = numeralRadius * 0.6F;

            // The gradient runs diagonally from gray at (0,0) to black at (size,size) in canvas
            // coordinates. It matches the frame only when the bitmap height equals size, because
            // the frame is placed around center.
            Shader shader = new LinearGradient(
                    0.0F,
                    0.0F,
                    (float) size,
                    (float) size,
                    Color.rgb(82, 82, 82),
                    Color.BLACK,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(shader);
            // The frame fills the full size×size square with corners of 0.1*size.
            RectF outerRing = new RectF(center - half, center - half, center + half, center + half);
            canvas.drawRoundRect(outerRing, outerCornerRadius, outerCornerRadius, paint);

            paint.setShader(null);
            paint.setColor(settings.dialColor);
            RectF innerTrack = new RectF(center - outerRadius, center - outerRadius, center + outerRadius, center + outerRadius);
            // The dialColor track is inset to 0.94 of half, with corners equal to strokeWidth (28
            // px at size 400).
            canvas.drawRoundRect(innerTrack, strokeWidth, strokeWidth, paint);

            Path trackPath = new Path();
            RectF trackRect = new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius);
            trackPath.addRoundRect(trackRect, tickCornerRadius, tickCornerRadius, Path.Direction.CW);
            // From this point on, everything drawn is clipped to the rounded square at 0.82*half,
            // and nothing restores the clip before drawFace returns.
            canvas.clipPath(trackPath);

            paint.setColor(Color.BLACK);
            paint.setColor(settings.markerColor);
            // Tick lines run from 1.3*half to 0.5*half, well past both edges. The clip trims their
            // outer ends and the white face drawn next covers their inner part, so at size 400
            // only the band between 152 and 164 px stays visible. The ticks must be drawn before
            // the face for this to work.
            for (int minute = 0; minute < 60; ++minute) {
                float angle = (float) minute * 6 * 0.017453292F;
                float lineWidth = (minute % 5 == 0) ? majorLineWidth : minorLineWidth;
                paint.setStrokeWidth(lineWidth);
                float lx1 = AppContextHolder.computeHandX(angle, tickOuterRadius, center);
                float ly1 = AppContextHolder.computeHandY(angle, tickOuterRadius, center);
                float lx2 = AppContextHolder.computeHandX(angle, tickInnerRadius, center);
                float ly2 = AppContextHolder.computeHandY(angle, tickInnerRadius, center);
                canvas.drawLine(lx1, ly1, lx2, ly2, paint);
            }

            paint.setColor(Color.WHITE);
            RectF whiteFace = new RectF(center - faceRadius, center - faceRadius, center + faceRadius, center + faceRadius);
            // The white face uses the same corner radius as the clip, so the visible tick band
            // keeps an even width along the sides.
            canvas.drawRoundRect(whiteFace, tickCornerRadius, tickCornerRadius, paint);

            paint.setTypeface(fonts.loadTypeface(settings.font));
            // The numeral height matches strokeWidth, 28 px at size 400.
            paint.setTextSize(strokeWidth);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLACK);
            paint.setColor(settings.markerColor);
            // Ascent is negative, so this shift is positive and pushes each baseline down by about
            // a third of the glyph height. That puts the digits roughly centered on their anchor
            // points.
            float baselineShift = -paint.ascent() * 0.34F;
            // Numerals sit on the edges of a square, not a circle. 12 and 6 are at top and bottom
            // center, and 3 and 9 at the side centers. 2, 4, 10 and 8 go on the side columns at
            // ±numeralInset vertically, while 1, 11, 5 and 7 go on the top and bottom rows at
            // ±numeralInset horizontally.
            if (settings.showNumerals) {
                String main12 = NumberLocalizer.localize("12");
                canvas.drawText(main12, center, center - numeralRadius + baselineShift, paint);

                String main6 = NumberLocalizer.localize("6");
                canvas.drawText(main6, center, center + numeralRadius + baselineShift, paint);

                String main3 = NumberLocalizer.localize("3");
                // The right-hand numerals are pulled in by one numeralDx, which puts 3 at
                // center+130-4.8 for size 400.
                canvas.drawText(main3, center + numeralRadius - numeralDx, baselineShift + center, paint);

                String main9 = NumberLocalizer.localize("9");
                // The left-hand numerals are pushed inward by two numeralDx.
                canvas.drawText(main9, center - numeralRadius + 2.0F * numeralDx, baselineShift + center, paint);

                String main2 = NumberLocalizer.localize("2");
                canvas.drawText(main2, center + numeralRadius - numeralDx, baselineShift + center - numeralInset, paint);

                String main4 = NumberLocalizer.localize("4");
                canvas.drawText(main4, center + numeralRadius - numeralDx, baselineShift + center + numeralInset, paint);

                String main10 = NumberLocalizer.localize("10");
                // The two-digit 10 gets three numeralDx, one more than 9 and 8.
                canvas.drawText(main10, center - numeralRadius + 3.0F * numeralDx, baselineShift + center - numeralInset, paint);

                String main8 = NumberLocalizer.localize("8");
                canvas.drawText(main8, center - numeralRadius + 2.0F * numeralDx, baselineShift + center + numeralInset, paint);

                String main5 = NumberLocalizer.localize("5");
                canvas.drawText(main5, center + numeralInset, center + numeralRadius + baselineShift, paint);

                String main7 = NumberLocalizer.localize("7");
                canvas.drawText(main7, center - numeralInset, center + numeralRadius + baselineShift, paint);

                String main1 = NumberLocalizer.localize("1");
                canvas.drawText(main1, center + numeralInset, center - numeralRadius + baselineShift, paint);

                String main11 = NumberLocalizer.localize("11");
                canvas.drawText(main11, center - numeralInset, center - numeralRadius + baselineShift, paint);
            }

            // The date display gets 0.4*size, which equals half, and it is still inside the clip
            // set above.
            handsRenderer.drawDateDisplay(canvas, paint, (float) size * 0.4F, center, context);
            // The hands come last so they cover the face and the numerals. They are clipped like
            // everything else.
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
            // A single Calendar read keeps the second hand and the counterweight on the same
            // second.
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

            // This face uses a shorter second hand, 0.72 of halfSize, which is 144 px at size 400.
            float secLen = halfSize * 0.72f;
            handsRenderer.buildHandPath(handPath, highlightPath, centerX, centerY,
                    secLen, handWidth, halfSize);
            transform.reset();
            float secAngle = calendar.get(Calendar.SECOND) * 6f;
            // The rotation turns clockwise on screen by second*6 degrees about the center, so 30 s
            // gives 180°. Both paths share the matrix so the highlight stays aligned.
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
                // Adding 180 points the tail opposite the hand, so 30 s gives 360°.
                float counterweightAngle = calendar.get(Calendar.SECOND) * 6 + 180;
                transform.postRotate(counterweightAngle, centerX, centerY);
                handPath.transform(transform);
                highlightPath.transform(transform);
                HandPainter.drawHandShape(canvas, handPaint, handPath, highlightPath,
                        settings.handColor, Color.TRANSPARENT, false, embossFilter,
                        shadowRadius, shadowOffset);
            }

            // The pin is 8 px for size 400 and is drawn last so it covers the hand roots.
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
            // A positive cx places the bitmap center at cx. On a 400-wide canvas with a 200-wide
            // bitmap, cx 250 gives dx 150. A cx of zero or below leaves the bitmap centered at dx
            // 100.
            int dx = (int) ((canvas.getWidth() - w) / 2 + (cx > 0 ? (cx - canvas.getWidth() / 2) : 0));
            int dy = (int) ((canvas.getHeight() - h) / 2 + (cy > 0 ? (cy - canvas.getHeight() / 2) : 0));
            Paint p = new Paint();
            p.setAntiAlias(true);
            Rect src = new Rect(0, 0, w, h);
            // The destination has the same size as the source, so there is no scaling.
            Rect dst = new Rect(dx + 0, dy + 0, dx + w, dy + h);
            canvas.drawBitmap(bitmap, src, dst, p);
        } catch (Exception ex) {
        }
    }
}
