/*
 * Paints a dial with a shaded rim into a caller-supplied bitmap. drawDial fills a full-radius disc
 * with a diagonal grey gradient and covers it with a smaller disc in the dial colour, so only a
 * rim of the gradient shows. It then draws 60 ticks from that inner edge and optional text
 * numerals before passing the Paint to the shared HandPainter for date and hands. drawHands draws
 * the second hand, optional tail and centre disc from the current second, and the static
 * drawBitmapCentered places a square bitmap centred or around a point. The injected settings are
 * read on each call, and exceptions inside the drawing bodies are swallowed.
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
import android.graphics.Shader;

import java.util.Calendar;

import app.config.AppSettings;
import app.text.NumberLocalizer;
import app.ui.FontLoader;
import kotlin.jvm.internal.Intrinsics;
import app.util.compat.AppContextHolder;

/** Dial with a gradient border. */
public final class GradientDialPainter2 {

    public final AppSettings settings;
    public final FontLoader fonts;
    public final HandPainter hands;

    public GradientDialPainter2(AppSettings settings, FontLoader fonts, HandPainter hands) {
        this.settings = settings;
        this.fonts = fonts;
        this.hands = hands;
    }

    /**
     * The context check runs before the try, so a null context reaches the caller; a null or
     * recycled bitmap returns silently. The centre comes from bitmap height and the sizes from
     * width, so the two should match.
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
            float center = ((float) bitmap.getHeight()) / 2f;

            // At width 400, radius is 200 and the face and tick start are at 190; minor ticks end
            // at 180 and major at 170. Stroke widths are computed in float, giving 8 and 3.2.
            float borderRadius = radius * 0.95f; // tick start / border
            float minorTickEnd = radius * 0.9f; // minor tick end
            float majorTickEnd = radius * 0.85f; // major tick end
            float majorTickWidth = width * 0.020f;
            float minorTickWidth = width * 0.008f;

            // gradient around the border
            Shader.TileMode clamp = Shader.TileMode.CLAMP;
            // The gradient runs from the top-left corner to (width, width), dark grey to grey,
            // clamped beyond. It is cleared right after so the face disc is a flat colour.
            paint.setShader(new LinearGradient(0f, 0f, width, width,
                    Color.DKGRAY, Color.GRAY, clamp));
            canvas.drawCircle(center, center, radius, paint);

            // dial face inside the border
            paint.setShader(null);
            paint.setColor(settings.dialColor);
            // Drawing the face at 0.95 of the radius leaves a gradient band 0.05 radius wide, 10
            // pixels at width 400.
            canvas.drawCircle(center, center, borderRadius, paint);

            // Ticks and numerals share markerColor, the last colour set here, and BUTT caps end
            // each tick exactly at its radii.
            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setTextSize(width * 0.07f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(settings.markerColor);

            // tick layout
            for (int j = 0; j < 60; j++) {
                // Degrees to radians (π/180): j 30 gives 180 degrees.
                float angle = ((float) (j * 6)) * 0.017453292f;
                float endX, endY;
                if (j % 5 == 0) {
                    endX = AppContextHolder.computeHandX(angle, majorTickEnd, center);
                    endY = AppContextHolder.computeHandY(angle, majorTickEnd, center);
                    paint.setStrokeWidth(majorTickWidth);
                } else {
                    endX = AppContextHolder.computeHandX(angle, minorTickEnd, center);
                    endY = AppContextHolder.computeHandY(angle, minorTickEnd, center);
                    paint.setStrokeWidth(minorTickWidth);
                }
                // Ticks start on the face edge, so they touch the gradient rim.
                float x = AppContextHolder.computeHandX(angle, borderRadius, center);
                float y = AppContextHolder.computeHandY(angle, borderRadius, center);
                canvas.drawLine(x, y, endX, endY, paint);

                // numbers
                boolean showNumbers = settings.showNumerals;
                if (j % 5 == 0 && showNumbers) {
                    int num = j / 5;
                    if (num == 0) num = 12;
                    // Numerals sit at 0.76 of the radius (152 at width 400). CENTER alignment
                    // centres them horizontally, and subtracting half of ascent plus descent
                    // centres them vertically.
                    float numRadius = radius * 0.76f;
                    float bx = AppContextHolder.computeHandX(angle, numRadius, center);
                    float by = AppContextHolder.computeHandY(angle, numRadius, center) - ((paint.ascent() + paint.descent()) / 2f);
                    String t = String.valueOf(num);
                    canvas.drawText(NumberLocalizer.localize(t), bx, by, paint);
                }
            }
            // HandPainter receives the Paint with markerColor, text size 0.07 × width, butt caps,
            // no shader, no mask filter, and the minor stroke width left by tick 59.
            hands.drawDateDisplay(canvas, paint, radius, center, context);
            hands.drawHands(canvas, paint, width, radius, center);
        } catch (Exception ignored) {
        }
    }

    /**
     * The hand is 0.72 of the integer half-width: at width 400 it is 144 long, with tail 40, width
     * argument 6 and centre disc radius 8. Each second turns the built paths 6 degrees about (cx,
     * cy).
     */
    public void drawHands(Canvas c, int width, float cx, float cy) {
        if (c == null) return;
        try {
            Calendar cal = Calendar.getInstance();
            Path handPath = new Path();
            Path highlightPath = new Path();
            float maxHandLength = ((float) (width / 2)) * 0.72f;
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

            // The tail reads the same Calendar snapshot plus 180 degrees, so it stays opposite the
            // hand.
            if (settings.showHandTails) {
                hands.buildHandPath(handPath, highlightPath, cx, cy, tailLength, handWidth, (float) (width / 2));
                m.reset();
                m.postRotate(cal.get(Calendar.SECOND) * 6 + 180, cx, cy);
                handPath.transform(m);
                highlightPath.transform(m);
                HandPainter.drawHandShape(c, p, handPath, highlightPath, settings.handColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);
            }

            float centerRadius = ((float) (width / 2)) * 0.04f;
            // The reset leaves only the disc in handPath for this last shape.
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
            int cw = c.getWidth();
            int ch = c.getHeight();
            // The bitmap is treated as size×size from its height. A positive y re-centres on that
            // coordinate: on a 400 px canvas with a 100 px bitmap, y 100 gives 150 + (100 − 200) =
            // 50, spanning 50–150. The compound assignment narrows the float sum to int.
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
