/*
 * Draws an analog dial into a caller-supplied bitmap, draws a second hand onto any canvas, and
 * places a square bitmap at a point on a canvas. renderFace clears the bitmap and paints the rim,
 * the dial, 60 markers and optional numerals. It then passes one shared Paint to HandPainter for
 * the date and time text and then the hour and minute hands, so the hands cover the text.
 * drawSecondHand builds its hand, tail and hub through HandPainter.buildHandPath and
 * drawHandShape, so its shape follows settings.handStyle. All three methods swallow exceptions,
 * which can leave a frame partly drawn.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

import java.util.Calendar;

import app.config.AppSettings;
import app.text.NumberLocalizer;
import app.ui.FontLoader;
import app.util.compat.AppContextHolder;

public final class FaceRenderer {
  public final AppSettings settings;
  public final FontLoader fonts;
  public final HandPainter hands;

  /**
   * Stores the collaborators as given. Both renderFace and drawSecondHand rely on hands to build
   * and paint their shapes.
   */
  public FaceRenderer(AppSettings settings, FontLoader fonts, HandPainter hands) {
    this.settings = settings;
    this.fonts = fonts;
    this.hands = hands;
  }

  /**
   * Renders the face.
   */
  public final void renderFace(Context context, Bitmap bitmap, int watchFaceW) {
    Bitmap bitmapload = bitmap;
    if (bitmapload == null) {
      return;
    }
    try {
      // A recycled bitmap cannot be drawn into, so it is treated like null and nothing is drawn.
      bitmap = bitmapload.isRecycled() ? null : bitmapload;
      if (bitmap == null) {
        return;
      }
      // Clearing to transparent removes the previous frame and leaves everything outside the dial
      // circle see-through.
      bitmap.eraseColor(Color.TRANSPARENT);
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTypeface(fonts.loadTypeface(settings.font));
      float watchFaceX = watchFaceW;
      float radius = watchFaceX / 2.0f;
      // One value serves as both x and y of the dial center and comes from the bitmap height,
      // while the radius comes from watchFaceW. A bitmap 2 × radius high puts the dial edge on its
      // border.
      float center = bitmapload.getHeight() / 2.0f;
      // 0.07 × width equals 0.14 × radius, so a width of 400 gives numerals 28 px high.
      float textSize = 0.07f * watchFaceX;
      float outerRadius = radius;
      float markRadius = radius * 0.88f;
      // For radius 200, hour dots have a 5 px radius and the other dots 3 px.
      float dotRadius = 0.025f * radius;
      float smallDotRadius = 0.015f * radius;
      int rimGradientDark = Color.rgb(32, 32, 32);
      int rimGradientLight = Color.rgb(80, 80, 80);
      Paint facePaint = new Paint();
      facePaint.setAntiAlias(true);
      facePaint.setColor(Color.BLACK);
      // The black disc is painted first and the rim gradient on top of it at the same radius. The
      // dial drawn next at 0.94 × radius leaves a gradient ring 0.06 × radius wide.
      canvas.drawCircle(center, center, outerRadius, facePaint);
      // The gradient runs across the rim's bounding square, light at top left and dark at bottom
      // right. CLAMP holds the end colors beyond those corners.
      facePaint.setShader(new LinearGradient(center - outerRadius, center - outerRadius, center +
          outerRadius, center + outerRadius, rimGradientLight, rimGradientDark, Shader.TileMode.CLAMP));
      canvas.drawCircle(center, center, outerRadius, facePaint);
      paint.setColor(settings.dialColor);
      canvas.drawCircle(center, center, outerRadius * 0.94f, paint);
      paint.setShader(null);
      paint.setColor(Color.WHITE);
      paint.setColor(Color.BLACK);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setTextSize(textSize);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setColor(settings.markerColor);
      // Each step is 6°. i = 15 gives 90°, and because 15 is a multiple of 5 that position gets a
      // large dot and the numeral 3.
      for (int i = 0; i < 60; ++i) {
        float degrees = i * 6;
        // The factor is π / 180, so the angle reaches the position helpers in radians.
        float angle = 0.0174532925f * degrees;
        float markX = AppContextHolder.computeHandX(angle, markRadius, center);
        float markY = AppContextHolder.computeHandY(angle, markRadius, center);
        canvas.drawCircle(markX, markY, i % 5 == 0 ? dotRadius : smallDotRadius, paint);
        if (i % 5 == 0 && settings.showNumerals) {
          int number = i / 5;
          // Index 0 would give 0, so the top position is labelled 12 instead.
          int hour = number == 0 ? 12 : number;
          float textRadius = 0.72f * radius;
          float textX = AppContextHolder.computeHandX(angle, textRadius, center);
          float textY = AppContextHolder.computeHandY(angle, textRadius, center);
          String numberString = String.valueOf(hour);
          // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
          // down to center the glyphs on the point. ascent −20 and descent 5 give −7.5, which puts
          // the baseline 7.5 px below textY.
          float halfTextHeight = (paint.ascent() + paint.descent()) / 2.0f;
          canvas.drawText(NumberLocalizer.localize(numberString), textX, textY - halfTextHeight, paint);
        }
      }
      // The same paint, still holding the chosen typeface, is reused. drawDateDisplay changes its
      // alignment, style and color before the hands are drawn.
      hands.drawDateDisplay(canvas, paint, radius, center, context);
      hands.drawHands(canvas, paint, watchFaceW, radius, center);
    } catch (Exception e) {
      // Defensive guard.
    }
  }

  /**
   * Draws the second hand.
   */
  public final void drawSecondHand(Canvas canvas, int watchFaceWidth, float pivotX, float pivotY) {
    if (canvas == null) {
      return;
    }
    try {
      Calendar calendar;
      float tailLength;
      calendar = Calendar.getInstance();
      Path handPath = new Path();
      Path highlightPath = new Path();
      // watchFaceWidth / 2 is integer division done before the float conversion, so a width of 401
      // gives a radius of 200.
      float radius = watchFaceWidth / 2;
      float secondHandLength = radius * 0.78f;
      float secondHandWidth = radius * SIZE_HAND_WIDTH;
      tailLength = radius * 0.2f;
      float tailWidth = radius * SIZE_HAND_WIDTH;
      float shadowRadius = watchFaceWidth * 0.005f;
      float shadowOffset = watchFaceWidth * 0.008f;
      // Light comes from direction (1, 1, 1) with ambient 0.25 and specular 5, and the blur is 0.3
      // % of the width.
      EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1f, 1f, 1f}, 0.25f, 5f, watchFaceWidth * 0.003f);
      android.graphics.Matrix matrix = new android.graphics.Matrix();
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setMaskFilter(emboss);
      paint.setColor(Color.RED);
      // buildHandPath resets both paths and builds a hand pointing straight up from the pivot. The
      // rotation below turns it into place.
      hands.buildHandPath(handPath, highlightPath, pivotX, pivotY, secondHandLength, secondHandWidth, radius);
      matrix.reset();
      // Each second is 6° clockwise about the pivot, so 15 s gives 90°, pointing at 3. Only whole
      // seconds are read, so the hand jumps from second to second.
      matrix.postRotate(calendar.get(Calendar.SECOND) * 6f, pivotX, pivotY);
      handPath.transform(matrix);
      highlightPath.transform(matrix);
      // With showHighlight false, only the shadow pass and the embossed body are painted, in
      // settings.accentColor.
      HandPainter.drawHandShape(
          canvas,
          paint,
          handPath,
          highlightPath,
          settings.accentColor,
          Color.TRANSPARENT,
          false,
          emboss,
          shadowRadius,
          shadowOffset);
      if (settings.showHandTails) {
        hands.buildHandPath(handPath, highlightPath, pivotX, pivotY, tailLength, tailWidth, radius);
        matrix.reset();
        // Adding 180° to the same second angle points the tail opposite the hand.
        matrix.postRotate(calendar.get(Calendar.SECOND) * 6f + 180f, pivotX, pivotY);
        handPath.transform(matrix);
        highlightPath.transform(matrix);
        HandPainter.drawHandShape(
            canvas, paint, handPath, highlightPath, settings.accentColor, Color.TRANSPARENT, false, emboss, shadowRadius, shadowOffset);
      }
      // The hub covers the roots of the hand and tail. The highlight path is passed but not drawn,
      // because showHighlight is false.
      float hubRadius = radius * HUB_SIZE;
      // The reset discards the last hand or tail outline, so the path holds only the hub circle of
      // 0.04 × radius.
      handPath.reset();
      handPath.addCircle(pivotX, pivotY, hubRadius, Path.Direction.CW);
      HandPainter.drawHandShape(
          canvas,
          paint,
          handPath,
          highlightPath,
          settings.accentColor,
          Color.TRANSPARENT,
          false,
          emboss,
          shadowRadius,
          shadowOffset);
    } catch (Exception e) {
      // Defensive guard.
    }
  }

  /**
   * Draws the bitmap centered.
   */
  public static void drawBitmapCentered(Canvas canvas, Bitmap bitmap, float x, float y) {
    try {
      if (bitmap == null) {
        return;
      }
      Bitmap bitmapLoad = bitmap;
      bitmap = bitmap.isRecycled() ? null : bitmap;
      if (bitmap == null) {
        return;
      }
      // The height serves as both width and height, so the source is the top-left square whose
      // side equals the height.
      int bitmapSize = bitmapLoad.getHeight();
      if (canvas == null) {
        return;
      }
      // With x ≤ 0 the bitmap is centered on the canvas, and with x > 0 it is centered on x. A
      // canvas width of 400, size 100 and x of 250 give 150 + 50 = 200, so the bitmap spans 200 to
      // 300 around 250. Both halvings use integer division.
      int xpos = (int) ((canvas.getWidth() - bitmapSize) / 2
          + (x > 0.0f ? x - canvas.getWidth() / 2 : 0.0f));
      // y follows the same rule vertically.
      int ypos = (int) ((canvas.getHeight() - bitmapSize) / 2
          + (y > 0.0f ? y - canvas.getHeight() / 2 : 0.0f));
      int offsetX = 0;
      int offsetY = 0;
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      Rect srcRect = new Rect(0, 0, bitmapSize, bitmapSize);
      Rect destRect = new Rect(xpos + offsetX, ypos + offsetY, xpos + bitmapSize, ypos + bitmapSize);
      // Source and destination have the same size, so the bitmap is copied without scaling.
      canvas.drawBitmap(bitmapLoad, srcRect, destRect, paint);
    } catch (Exception e) {
      // Defensive guard.
    }
  }

  /**
   * Width of the second hand and its tail, as a fraction of the radius.
   */
  private static final float SIZE_HAND_WIDTH = 0.03f;

  /**
   * Hub radius of the second hand, as a fraction of the radius.
   */
  private static final float HUB_SIZE = 0.04f;

}
