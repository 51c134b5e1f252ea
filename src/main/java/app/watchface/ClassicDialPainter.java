/*
 * Paints the Classic dial into a caller-supplied bitmap. drawDial clears it, fills a dial disc,
 * lays 60 rotated grey segments around it, and draws 60 ticks and optional hour numerals. It then
 * hands the same Paint and geometry to the shared HandPainter for the date and hands. The injected
 * settings, fonts and hands are read on every draw, so changes to AppSettings show on the next
 * frame. drawHands renders a second hand, an optional tail and a centre disc from the current
 * second, and the static drawBitmapCentered blits a square bitmap centred or moved onto a point;
 * exceptions inside these drawing bodies are swallowed, leaving whatever was already drawn.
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
import android.graphics.RectF;

import java.util.Calendar;

import app.config.AppSettings;
import app.text.NumberLocalizer;
import app.ui.FontLoader;
import kotlin.jvm.internal.Intrinsics;
import app.util.compat.AppContextHolder;

/**
 * The "Classic" dial style.
 */
public final class ClassicDialPainter {

    public final AppSettings settings;
    public final FontLoader fonts;
    public final HandPainter hands;

    public ClassicDialPainter(AppSettings settings, FontLoader fonts, HandPainter hands) {
        this.settings = settings;
        this.fonts = fonts;
        this.hands = hands;
    }

    /**
     * Redraws the whole dial on each call. The Kotlin check runs before the try, so a null context
     * throws to the caller; a null or recycled bitmap makes the call a no-op. Sizes come from
     * width but the centre comes from the bitmap height, so the dial lines up only when they
     * match: a 400×400 bitmap with width 400 gives radius 200 and centre (200, 200).
     */
    public void drawDial(Context context, Bitmap bitmap, int width) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (bitmap == null) return;
        try {
            if (bitmap.isRecycled()) return;
            // Erasing first means nothing from the previous frame survives, and pixels outside the
            // dial circle stay transparent.
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTypeface(fonts.loadTypeface(settings.font));

            // All radii below are fractions of this half-width: at width 400 the dial circle is
            // 184, ticks run from 180 inward to 168 (major) or 170 (minor), and numerals sit at
            // 141.8, or 140 for the 10.
            float radius = ((float) width) / 2.0f;

            float dialRadius = radius * 0.92f; // dial circle
            float outerRing = radius * 0.9f; // tick start
            float majorTickEnd = radius * 0.84f; // tick end (major)
            float minorTickEnd = radius * 0.85f; // tick end (minor)
            float numberRadius = radius * 0.709f; // hour numbers
            float smallTextSize = radius * 0.06f; // small text size
            float tenRadius = radius * 0.7f; // number 10

            Rect rect = new Rect();

            float center = ((float) bitmap.getHeight()) / 2.0f; // center
            // Integer division happens before the cast: width 400 gives a major width of 5 and a
            // minor width of 2 (400/175 = 2.28, truncated). Any width below 175 gives a minor
            // width of 0, which Paint draws as a one-pixel hairline.
            float majorTickWidth = (float) (width / 75); // major tick width
            float minorTickWidth = (float) (width / 175); // minor tick width

            // Drawing dial circle
            paint.setColor(settings.dialColor);
            canvas.drawCircle(center, center, dialRadius, paint);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setTextSize((float) width / 9.5f);
            paint.setTextAlign(Paint.Align.CENTER);

            // 3D text effect
            paint.setMaskFilter(new EmbossMaskFilter(new float[]{1.0f, 1.0f, 1.0f}, 0.9f, 1.0f, (float) width * 0.003f));

            // From here on the Paint carries the emboss filter, so it affects every later shape
            // drawn with it, including the segments, ticks, numerals and the HandPainter calls at
            // the end.
            paint.setTextSize(smallTextSize);
            paint.getTextBounds("0", 0, 1, rect);

            // Drawing segments around the center of the dial
            float startAngle = -3.0f; // start angle
            // The segment anchor is computed once, at -3 degrees on the full radius. Every segment
            // path ends at this same unrotated point, and the per-segment matrix then turns it
            // along with the arc.
            float radians = (float) Math.toRadians(startAngle);
            float segmentEndX = AppContextHolder.computeHandX(radians, radius, center); // start
            float segmentEndY = AppContextHolder.computeHandY(radians, radius, center); // start
            int segmentColor = Color.rgb(82, 82, 82); // Dark
            int numberColor = settings.markerColor;
            // 60 steps of 6 degrees cover the full circle; each iteration builds a fresh matrix
            // and path so rotations do not accumulate.
            for (int segment = 0; segment < 60; segment++) { // One rotation around the center of the dial
                // Decorative segments
                paint.setColor(segmentColor);
                Matrix matrix = new Matrix();
                matrix.postRotate((float) (segment * 6), center, center);
                Path path = new Path();
                RectF rectF = new RectF(center - dialRadius, center - dialRadius, center + dialRadius, center + dialRadius);
                // forceMoveTo true starts a new contour at the arc start. The 6 degree arc is
                // swept backwards from -87 degrees on the dial circle and closed by the line to
                // the anchor, and the region is filled because the Paint keeps its default fill
                // style.
                path.arcTo(rectF, startAngle - 84.0f, -6f, true); // arc
                path.lineTo(segmentEndX, segmentEndY); // start
                // Rotating the finished path about the centre by segment × 6 degrees places
                // segment 10, for example, 60 degrees clockwise of segment 0.
                path.transform(matrix);
                canvas.drawPath(path, paint);
            }

            // hour numbers color
            paint.setColor(numberColor);
            paint.setTextSize(radius / 6.8f);

            boolean showNumbers = settings.showNumerals; // hour numbers

            // Drawing ticks
            for (int tick = 0; tick < 60; tick++) {
                // 0.017453292 is π/180, so tick 15 gives 90 degrees, about 1.5708 radians; the
                // same angle places the tick and its numeral.
                float angle = ((float) (tick * 6)) * 0.017453292f; // angle
                float tickEndX, tickEndY;

                // Major tick
                if (tick % 5 == 0) {
                    // Every fifth tick is major: its inner end goes further in and its stroke is
                    // wider. Stroke width is set on every tick because the Paint is shared across
                    // both kinds.
                    tickEndX = AppContextHolder.computeHandX(angle, majorTickEnd, center); // major end
                    tickEndY = AppContextHolder.computeHandY(angle, majorTickEnd, center); // major end
                    paint.setStrokeWidth(majorTickWidth);
                } else {
                    // Minor tick
                    tickEndX = AppContextHolder.computeHandX(angle, minorTickEnd, center); // minor end
                    tickEndY = AppContextHolder.computeHandY(angle, minorTickEnd, center); // minor end
                    paint.setStrokeWidth(minorTickWidth);
                }

                // Both kinds of tick start on the same outer ring, so only the inner end differs.
                float tickStartX = AppContextHolder.computeHandX(angle, outerRing, center); // tick start
                float tickStartY = AppContextHolder.computeHandY(angle, outerRing, center); // tick start
                canvas.drawLine(tickStartX, tickStartY, tickEndX, tickEndY, paint);

                // Hour numbers
                if (tick % 5 == 0 && showNumbers) {

                    // Ticks 0, 5 … 55 map to hours 0 to 11, and 0 is relabelled 12.
                    int hour = tick / 5;
                    if (hour == 0) {
                        hour = 12;
                    }

                    // Only the 10 sits slightly closer to the centre: 140 instead of 141.8 pixels
                    // at width 400.
                    float textRadius = (hour == 10) ? tenRadius : numberRadius;

                    float textX = AppContextHolder.computeHandX(angle, textRadius, center);
                    // Subtracting half of ascent plus descent moves the baseline down so the
                    // glyphs are centred on the point. With ascent -30 and descent 8, the baseline
                    // drops by 11.
                    float textY = AppContextHolder.computeHandY(angle, textRadius, center) - ((paint.ascent() + paint.descent()) / 2.0f);

                    String numText = NumberLocalizer.localize(String.valueOf(hour));

                    try {
                        Path textPath = new Path();
                        // Drawing the numeral as an outline path means it is filled and embossed
                        // like the other shapes; the local try keeps one failing numeral from
                        // ending the tick loop.
                        paint.getTextPath(numText, 0, numText.length(), textX, textY, textPath);
                        canvas.drawPath(textPath, paint);
                    } catch (Exception ignored) {
                        // a number that cannot be drawn is skipped
                    }
                }

            }
            // The Paint is handed over still holding the numeral colour, radius/6.8 text size,
            // emboss filter, round cap and the minor stroke width left by tick 59.
            hands.drawDateDisplay(canvas, paint, radius, center, context); // date display
            hands.drawHands(canvas, paint, width, radius, center);
        } catch (Exception ignored) {
        }
    }
    /**
     * Static utility: draws a bitmap centered on the canvas, shifted towards
     * {@code x} / {@code y} when they are positive.
     */
    public static void drawBitmapCentered(Canvas c, Bitmap bm, float x, float y) {
        try {

            if (bm == null) return;
            if (bm.isRecycled()) return;
            if (c == null) return;
            int size = bm.getHeight();
            int cw = c.getWidth();
            int ch = c.getHeight();

            // Only the bitmap height is read, so the bitmap is treated as a size×size square and
            // the source rect crops anything wider. With no offset it is centred: a 100 px bitmap
            // on a 400 px canvas starts at 150.
            int sh = (cw - size) / 2;
            int sv = (ch - size) / 2;
            // A positive x becomes the bitmap's centre: x 300 moves the start from 150 to 250, so
            // the image spans 250–350. The float sum is truncated when stored back into the int,
            // and zero or negative x keeps it centred.
            if (x > 0) {
                x -= cw / 2;
                sh += x;
            }

            if (y > 0) {
                y -= ch / 2;
                sv += y;
            }

            Rect rs = new Rect(0, 0, size, size);
            Rect rd = new Rect(0 + sh, 0 + sv, size + sh, size + sv);
            Paint p = new Paint();
            p.setAntiAlias(true);

            c.drawBitmap(bm, rs, rd, p);

        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the second hand for the Calendar snapshot's second, an optional opposite tail, and a
     * centre disc, all with one embossed Paint. Lengths use the integer half of w, so w 401
     * behaves like 400: the hand is 136 pixels, the tail 40 and the disc radius 8.
     */
    public void drawHands(Canvas c, int w, float cx, float cy) {
        if (c == null) return;
        try {
            Calendar cal = Calendar.getInstance();

            Path handPath = new Path();
            Path highlightPath = new Path();

            float tailLength = (float) (w / 2) * 0.2f;
            float handWidth = (float) (w / 2) * 0.03f;

            float shadowRadius = (float) w * 0.005f;
            float shadowOffset = (float) w * 0.008f;
            float embossRadius = (float) w * 0.003f;
            EmbossMaskFilter emboss = new EmbossMaskFilter(
                    new float[]{1f, 1f, 1f}, 0.25f, 5f, embossRadius);
            Matrix m = new Matrix();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setMaskFilter(emboss);
            p.setColor(Color.RED);

            //Рисуем секундную стрелку
            hands.buildHandPath(handPath, highlightPath, cx, cy,
                    ((float)(w / 2)) * 0.68f, handWidth, (float) (w / 2));
            m.reset();
            // Each second adds 6 degrees; at 15 seconds both paths turn 90 degrees about (cx, cy),
            // and sharing one matrix keeps the highlight aligned with the hand.
            m.postRotate(cal.get(Calendar.SECOND) * 6, cx, cy);
            handPath.transform(m);
            highlightPath.transform(m);
            HandPainter.drawHandShape(c, p, handPath, highlightPath,
                    settings.handColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);
            //Рисуем секундную стрелку хвостик и центр
            if(settings.showHandTails) {
                hands.buildHandPath(handPath, highlightPath, cx, cy,
                        tailLength, handWidth, (float) (w / 2));
                m.reset();
                // The tail reads the same Calendar snapshot plus 180 degrees, so it stays opposite
                // the hand.
                m.postRotate(cal.get(Calendar.SECOND) * 6 + 180, cx, cy);
                handPath.transform(m);
                highlightPath.transform(m);
                HandPainter.drawHandShape(c, p, handPath, highlightPath,
                        settings.handColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);
            }
            float centerRadius = ((float) (w / 2)) * 0.04f;
            // Resetting handPath before adding the disc keeps the earlier hand outline out of this
            // last shape.
            handPath.reset();
            handPath.addCircle(cx, cy, centerRadius, Path.Direction.CW);

            HandPainter.drawHandShape(c, p, handPath, highlightPath,
                    settings.handColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);
        } catch (Exception ignored) {
        }
    }
}
