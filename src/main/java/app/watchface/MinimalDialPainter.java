/*
 * Paints the Minimal dial. drawDial clears the bitmap, fills one full-radius disc in the dial
 * colour, draws 60 short ticks near the edge and optional text numerals, then passes its Paint to
 * the shared HandPainter for the date display and hands. The face itself gets no rim, segments or
 * emboss. drawHands renders a second hand, optional tail and centre disc for the current second,
 * and the static drawBitmapCentered draws a square bitmap centred or around a point. Injected
 * settings are re-read on every call, and exceptions inside the drawing bodies are swallowed.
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

/** Minimal dial style. */
public final class MinimalDialPainter {

    public final AppSettings settings;
    public final FontLoader fonts;
    public final HandPainter hands;

    public MinimalDialPainter(AppSettings settings, FontLoader fonts, HandPainter hands) {
        this.settings = settings;
        this.fonts = fonts;
        this.hands = hands;
    }

    /**
     * A null context fails the Kotlin check before the try and propagates; a null or recycled
     * bitmap makes the call a no-op. Sizes follow width and the centre follows bitmap height, so
     * they should be equal. At width 400, strokes are 6 and 2 pixels.
     */
    public void drawDial(Context context, Bitmap bitmap, int width) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (bitmap == null) return;
        try {
            if (bitmap.isRecycled()) return;
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTypeface(fonts.loadTypeface(settings.font));

            float radius = ((float) width) / 2f;
            float majorTickWidth = ((float) width) * 0.015f;
            float minorTickWidth = ((float) width) * 0.005f;
            float center = ((float) bitmap.getHeight()) / 2f;

            paint.setColor(settings.dialColor);
            // The face fills the full radius, so when width equals the bitmap size it reaches the
            // bitmap's edge.
            canvas.drawCircle(center, center, radius, paint);

            paint.setShader(null);
            paint.setColor(Color.WHITE);

            paint.setColor(Color.BLACK);
            // SQUARE caps extend each tick by half its stroke past both ends, so a 6 pixel major
            // tick overshoots 190 and 180 by 3 pixels.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setTextSize(((float) width) * 0.07f);
            paint.setTextAlign(Paint.Align.CENTER);

            // markerColor, set last, colours both ticks and numerals.
            paint.setColor(settings.markerColor);

            for (int j = 0; j < 60; j++) {
                float angle = ((float) (j * 6)) * 0.017453292f;
                float endX, endY;
                // All ticks start at 0.95 of the radius. Major ticks end at 0.9 and minor at 0.91,
                // so majors are only 2 pixels longer at width 400 and stand out mainly by stroke
                // width.
                if (j % 5 == 0) {
                    endX = AppContextHolder.computeHandX(angle, (radius * 0.9f), center);
                    endY = AppContextHolder.computeHandY(angle, (radius * 0.9f), center);
                    paint.setStrokeWidth(majorTickWidth);
                } else {
                    endX = AppContextHolder.computeHandX(angle, (radius * 0.91f), center);
                    endY = AppContextHolder.computeHandY(angle, (radius * 0.91f), center);
                    paint.setStrokeWidth(minorTickWidth);
                }
                canvas.drawLine(
                        AppContextHolder.computeHandX(angle, (radius * 0.95f), center),
                        AppContextHolder.computeHandY(angle, (radius * 0.95f), center),
                        endX, endY, paint);

                if (j % 5 == 0 && settings.showNumerals) {
                    int num = j / 5;
                    if (num == 0) num = 12;
                    // Numerals sit at 0.75 of the radius, 150 at width 400, and 0 is relabelled
                    // 12.
                    float numRadius = radius * 0.75f;
                    float bx = AppContextHolder.computeHandX(angle, numRadius, center);
                    // Only 0.9 of the descent enters the offset. With ascent -30 and descent 8
                    // this gives (−30 + 7.2)/2 = −11.4, so the baseline moves down 11.4 instead of
                    // 11.
                    float by = AppContextHolder.computeHandY(angle, numRadius, center)
                            - (paint.ascent() + (paint.descent() * 0.9f)) / 2f;
                    String t = NumberLocalizer.localize(String.valueOf(num));
                    canvas.drawText(t, bx, by, paint);
                }
            }
            // HandPainter receives the Paint with markerColor, text size 0.07 × width, square caps
            // and the minor stroke width from tick 59.
            hands.drawDateDisplay(canvas, paint, radius, center, context);
            hands.drawHands(canvas, paint, width, radius, center);
        } catch (Exception ignored) {
        }
    }

    /**
     * The hand is 0.78 of the integer half-width, 156 at width 400, with tail 40 and centre disc
     * radius 8. Every second rotates the built paths by 6 degrees about (cx, cy).
     */
    public void drawHands(Canvas c, int width, float cx, float cy) {
        if (c == null) return;
        try {
            Calendar cal = Calendar.getInstance();
            Path handPath = new Path();
            Path highlightPath = new Path();
            float maxHandLength = ((float) (width / 2)) * 0.78f;
            float tailLength = ((float) (width / 2)) * 0.20f;
            float handWidth = ((float) (width / 2)) * 0.03f;
            float shadowRadius = ((float) width) * 0.005f;
            float shadowOffset = ((float) width) * 0.008f;
            float embossRadius = ((float) width) * 0.003f;
            EmbossMaskFilter emboss = new EmbossMaskFilter(
                    new float[]{1f, 1f, 1f}, 0.25f, 5f, embossRadius);
            Matrix m = new Matrix();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setMaskFilter(emboss);
            p.setColor(Color.RED);

            hands.buildHandPath(handPath, highlightPath, cx, cy, maxHandLength, handWidth, (float) (width / 2));
            m.reset();
            m.postRotate(cal.get(Calendar.SECOND) * 6, cx, cy);
            handPath.transform(m);
            highlightPath.transform(m);
            HandPainter.drawHandShape(c, p, handPath, highlightPath, settings.handColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);

            if (settings.showHandTails) {
                hands.buildHandPath(handPath, highlightPath, cx, cy, tailLength, handWidth, (float) (width / 2));
                m.reset();
                // The tail uses the same Calendar snapshot plus 180 degrees, so it points opposite
                // the hand.
                m.postRotate(cal.get(Calendar.SECOND) * 6 + 180, cx, cy);
                handPath.transform(m);
                highlightPath.transform(m);
                HandPainter.drawHandShape(c, p, handPath, highlightPath, settings.handColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);
            }

            float centerRadius = ((float) (width / 2)) * 0.04f;
            // The reset leaves only the centre disc in handPath.
            handPath.reset();
            handPath.addCircle(cx, cy, centerRadius, Path.Direction.CW);
            HandPainter.drawHandShape(c, p, handPath, highlightPath, settings.handColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);
        } catch (Exception ignored) {
        }
    }

    public static void drawBitmapCentered(Canvas c, Bitmap bm, float x, float y) {
        try {
            if (bm == null || bm.isRecycled()) return;
            if (c == null) return;
            int size = bm.getHeight();
            int cw = c.getWidth(), ch = c.getHeight();
            // The bitmap is treated as size×size from its height and centred by default. A
            // positive x or y becomes the bitmap's centre, with the float sum narrowed to int when
            // stored.
            int sh = (cw - size) / 2, sv = (ch - size) / 2;
            if (x > 0) sh += (x - cw / 2);
            if (y > 0) sv += (y - ch / 2);
            Rect rs = new Rect(0, 0, size, size);
            Rect rd = new Rect(0 + sh, 0 + sv, size + sh, size + sv);
            Paint p = new Paint();
            p.setAntiAlias(true);
            c.drawBitmap(bm, rs, rd, p);
        } catch (Exception ignored) {
        }
    }
}
