/*
 * Builds hand outlines and paints them, together with the date and time text, for the analog face.
 * buildHandPath writes an upward-pointing hand, shaped by settings.handStyle, into two
 * caller-owned paths: an outline and an inner highlight. Callers rotate both paths about the pivot
 * with a Matrix and then pass them to drawHandShape, which paints a shadow pass, an embossed body
 * and optionally the highlight. Because buildHandPath resets both paths, each build must be
 * transformed and drawn before the next one. drawHands reads the clock once and stacks the hour
 * hand, minute hand, optional tails and a hub in that order.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.config.AppSettings;
import app.text.NumberLocalizer;

/** Paints the clock hands and the date / time display onto a Canvas. */
public final class HandPainter {

  /**
   * Its fields are read at each call rather than copied into this class.
   */
  public final AppSettings settings;

  public HandPainter(AppSettings settings) {
    this.settings = settings;
  }

  /** Builds the outline and highlight paths of a hand pointing up from the given center. */
  public final void buildHandPath(
      Path handPath,
      Path highlightPath,
      float centerX,
      float centerY,
      float length,
      float width,
      float scale) {
    // endX and endY stay null unless a style sets both. When both are set, the highlight gets a
    // final edge back down to its starting height before close().
    Float endY;
    Float endX;
    float halfWidth;
    float neckWidth;
    float highlightLength;
    float highlightHalfWidth;
    float highlightInset;
    // Any exception is swallowed, which leaves whatever segments were already added to the paths.
    try {
      // halfWidth is width / 2.2, slightly under half. A width of 10 gives a halfWidth of 4.545, a
      // highlightHalfWidth of 2.773 and a highlightInset of 1.773, the gap between outline and
      // highlight.
      halfWidth = width / 2.2f;
      neckWidth = width * 2.0f / 3.0f;
      // The highlight starts 0.351 × scale above the pivot, whatever the length. For tails of 0.2
      // × scale this start lies beyond the tail tip, and callers draw tails without the highlight.
      highlightLength = scale * 0.351f;
      highlightHalfWidth = halfWidth * 0.61f;
      highlightInset = halfWidth - highlightHalfWidth;
      endX = null;
      endY = null;
      // Resetting both paths lets callers reuse the same Path objects for every hand.
      handPath.reset();
      highlightPath.reset();
      int style = settings.handStyle;
      // Style 6 is a straight shaft ending in a point whose sides rise halfWidth over halfWidth, a
      // 45° slope. A length of 100 and a halfWidth of 4 put the tip 100 above the pivot and the
      // shoulders 96 above it.
      if (style == 6) {
        handPath.moveTo(centerX - halfWidth, centerY);
        float tipY = centerY - length;
        float bodyTopY = tipY + halfWidth;
        handPath.lineTo(centerX - halfWidth, bodyTopY);
        handPath.lineTo(centerX, tipY);
        handPath.lineTo(centerX + halfWidth, bodyTopY);
        handPath.lineTo(centerX + halfWidth, centerY);
        highlightPath.moveTo(centerX - highlightHalfWidth, centerY - highlightLength);
        highlightPath.lineTo(centerX - highlightHalfWidth, bodyTopY);
        highlightPath.lineTo(centerX, tipY + highlightInset);
        highlightPath.lineTo(centerX + highlightHalfWidth, bodyTopY);
        endX = centerX + highlightHalfWidth;
        endY = centerY - highlightLength;
      } else if (style == 1) {
        // Style 1 is a flat-topped rectangle, and its highlight stops highlightInset below the
        // top.
        handPath.moveTo(centerX - halfWidth, centerY);
        float topY = centerY - length;
        handPath.lineTo(centerX - halfWidth, topY);
        handPath.lineTo(centerX + halfWidth, topY);
        handPath.lineTo(centerX + halfWidth, centerY);
        highlightPath.moveTo(centerX - highlightHalfWidth, centerY - highlightLength);
        highlightPath.lineTo(centerX - highlightHalfWidth, topY + highlightInset);
        highlightPath.lineTo(centerX + highlightHalfWidth, topY + highlightInset);
        endX = centerX + highlightHalfWidth;
        endY = centerY - highlightLength;
      } else if (style == 2) {
        // Style 2 has a slim shaft, about 0.3 × width half-wide, running to 0.69 × length. A
        // quadratic curve flares it to 0.7 × width at 0.74 × length, and cubic curves then narrow
        // it to a flat tip about 0.12 × width half-wide at full length.
        float baseHalfWidth = width * 1.2f / 4.01f;
        float tipHalfWidth = width * 1.2f / 10.01f;
        float waistHalfWidth = width * 0.7f;
        // prongY, at 0.94 × length, is the highest point of the highlight and stays short of the
        // tip.
        float prongY = centerY - (length * 0.94f);
        handPath.moveTo(centerX - baseHalfWidth, centerY);
        handPath.lineTo(centerX - baseHalfWidth, centerY - (length * 0.69f));
        handPath.quadTo(
            centerX - waistHalfWidth,
            centerY - (length * 0.69f),
            centerX - waistHalfWidth,
            centerY - (length * 0.74f));
        handPath.cubicTo(
            centerX - waistHalfWidth,
            centerY - (length * 0.79f),
            centerX,
            centerY - (length * 0.84f),
            centerX - tipHalfWidth,
            centerY - length);
        handPath.lineTo(centerX + tipHalfWidth, centerY - length);
        handPath.cubicTo(
            centerX,
            centerY - (length * 0.84f),
            centerX + waistHalfWidth,
            centerY - (length * 0.79f),
            centerX + waistHalfWidth,
            centerY - (length * 0.74f));
        handPath.quadTo(
            centerX + waistHalfWidth,
            centerY - (length * 0.69f),
            centerX + baseHalfWidth,
            centerY - (length * 0.69f));
        handPath.lineTo(centerX + baseHalfWidth, centerY);
        // This highlight lies only within the flared head, running from just above the shaft top
        // up to prongY and back, with no edge down the shaft.
        highlightPath.moveTo(centerX, (centerY - (length * 0.69f)) - (highlightInset / 1.0f));
        highlightPath.quadTo(
            (centerX - waistHalfWidth) + (highlightInset / 1.0f),
            centerY - (length * 0.69f),
            (centerX - waistHalfWidth) + (highlightInset / 1.0f),
            centerY - (length * 0.74f));
        highlightPath.cubicTo(
            (centerX - waistHalfWidth) + (highlightInset / 1.0f),
            centerY - (length * 0.79f),
            centerX,
            centerY - (length * 0.84f),
            centerX,
            prongY);
        highlightPath.cubicTo(
            centerX,
            centerY - (length * 0.84f),
            (centerX + waistHalfWidth) - (highlightInset / 1.0f),
            centerY - (length * 0.79f),
            (centerX + waistHalfWidth) - (highlightInset / 1.0f),
            centerY - (length * 0.74f));
        highlightPath.quadTo(
            (centerX + waistHalfWidth) - (highlightInset / 1.0f),
            centerY - (length * 0.69f),
            centerX,
            centerY - (length * 0.69f) - (highlightInset / 1.0f));
      } else if (style == 3) {
        float innerStep;
        // Style 3 uses a root half-width of width / 6.1, and its tip edges begin notchWidth, 3 /
        // 8.1 × width, out from the axis.
        float rootHalfWidth = width * 1.0f / 6.1f;
        float notchWidth = width * 3.0f / 8.1f;
        // rootTopY is a y coordinate. The narrow root, of half-width rootHalfWidth, runs 0.1 × scale up
        // from the pivot.
        float rootTopY = centerY - (scale * 0.1f);
        // Rising by halfWidth − rootHalfWidth while widening by the same amount gives a 45° shoulder.
        // The tip edges likewise drop notchWidth over a width of notchWidth.
        float hubShoulderY = rootTopY - (halfWidth - rootHalfWidth);
        handPath.moveTo(centerX - rootHalfWidth, centerY);
        handPath.lineTo(centerX - rootHalfWidth, rootTopY);
        handPath.lineTo(centerX - halfWidth, hubShoulderY);
        handPath.lineTo(centerX - notchWidth, (centerY - length) + notchWidth);
        handPath.lineTo(centerX, centerY - length);
        handPath.lineTo(centerX + notchWidth, (centerY - length) + notchWidth);
        handPath.lineTo(centerX + halfWidth, hubShoulderY);
        handPath.lineTo(centerX + rootHalfWidth, rootTopY);
        handPath.lineTo(centerX + rootHalfWidth, centerY);
        // The highlight runs as an open line from its start, up beside the tip edges to just below
        // the point and back down, and close() adds the bottom edge. Each lower end is pulled in
        // by highlightInset / 4.1.
        highlightPath.moveTo(
            (centerX - highlightHalfWidth) + (highlightInset / 4.1f),
            centerY - highlightLength);
        highlightPath.lineTo(
            (centerX - notchWidth) + highlightInset, (centerY - length) + notchWidth);
        highlightPath.lineTo(centerX, (centerY - length) + highlightInset + (highlightInset / 4.1f));
        highlightPath.lineTo(
            (centerX + notchWidth) - highlightInset, (centerY - length) + notchWidth);
        innerStep = highlightInset / 4.1f;
        highlightPath.lineTo((centerX + highlightHalfWidth) - innerStep, centerY - highlightLength);
      } else if (style == 4) {
        // Style 4 is an arrow. The shaft narrows from halfWidth at the pivot to width / 4.1 at
        // neckY, 3.51 × halfWidth below the tip. It then flares to barbs 2.1 × halfWidth out and
        // 4.1 × halfWidth below the tip, so the barbs trail past the neck. A halfWidth of 4 puts
        // the neck 14.04 and the barbs 16.4 below the tip.
        float neckHalfWidth = width / 4.1f;
        handPath.moveTo(centerX - halfWidth, centerY);
        float neckY = (centerY - length) + (halfWidth * 3.51f);
        handPath.lineTo(centerX - neckHalfWidth, neckY);
        handPath.lineTo(centerX - (2.1f * halfWidth), (centerY - length) + (halfWidth * 4.1f));
        handPath.lineTo(centerX, centerY - length);
        handPath.lineTo(centerX + (2.1f * halfWidth), (centerY - length) + (halfWidth * 4.1f));
        handPath.lineTo(centerX + neckHalfWidth, neckY);
        handPath.lineTo(centerX + halfWidth, centerY);
        // The highlight is a triangle inside the arrowhead that starts highlightInset above the
        // neck, and close() joins the last barb point back to that start.
        highlightPath.moveTo(centerX, neckY - highlightInset);
        highlightPath.lineTo(
            (centerX - (2.1f * halfWidth)) + highlightInset,
            ((centerY - length) + (4.1f * halfWidth)) - highlightInset);
        highlightPath.lineTo(centerX, (centerY - length) + highlightInset);
        highlightPath.lineTo(
            (centerX + (2.1f * halfWidth)) - highlightInset,
            ((centerY - length) + (4.1f * halfWidth)) - highlightInset);
      } else if (style == 5) {
        // Style 5 widens the shaft from halfWidth at the pivot to 1.61 × halfWidth at 0.61 ×
        // length, then two quadratic curves meet at the tip. The highlight repeats this shape with
        // 0.84 and 0.77 of that offset.
        float controlOffset = halfWidth * 1.61f;
        float innerControlOffset = controlOffset * 0.84f;
        float innerShaftOffset = controlOffset * 0.77f;
        handPath.moveTo(centerX - halfWidth, centerY);
        float shoulderY = centerY - (length * 0.61f);
        handPath.lineTo(centerX - controlOffset, shoulderY);
        handPath.quadTo(
            centerX - (controlOffset / 3.0f),
            centerY - length,
            centerX,
            centerY - length);
        handPath.quadTo(
            centerX + (controlOffset / 3.0f),
            centerY - length,
            centerX + controlOffset,
            shoulderY);
        handPath.lineTo(centerX + halfWidth, centerY);
        highlightPath.moveTo(centerX - innerShaftOffset, centerY - highlightLength);
        highlightPath.lineTo(centerX - innerControlOffset, shoulderY);
        highlightPath.quadTo(
            centerX - (innerControlOffset / 3.0f),
            (centerY - length) + highlightInset,
            centerX,
            (centerY - length) + highlightInset);
        highlightPath.quadTo(
            centerX + (innerControlOffset / 3.0f),
            (centerY - length) + highlightInset,
            centerX + innerControlOffset,
            shoulderY);
        highlightPath.lineTo(centerX + innerControlOffset, shoulderY);
        // Only endY is set here, so the shared closing edge is skipped and this branch adds its
        // own last edge at innerShaftOffset.
        endY = centerY - highlightLength;
        highlightPath.lineTo(centerX + innerShaftOffset, endY.floatValue());
      } else {
        // Default shape: rounded hand.
        float shoulderY = centerY - length;
        // Any style value not matched above ends up here. shoulderY is the tip height: the sides
        // run straight to neckWidth (2/3 × width) below it, and two quadratic curves round off the
        // top.
        handPath.moveTo(centerX - halfWidth, centerY);
        handPath.lineTo(centerX - halfWidth, shoulderY + neckWidth);
        handPath.quadTo(centerX - halfWidth, shoulderY, centerX, shoulderY);
        handPath.quadTo(centerX + halfWidth, shoulderY, centerX + halfWidth,
            shoulderY + neckWidth);
        handPath.lineTo(centerX + halfWidth, centerY);
        highlightPath.moveTo(centerX - highlightHalfWidth, centerY - highlightLength);
        highlightPath.lineTo(centerX - highlightHalfWidth, shoulderY + neckWidth);
        highlightPath.quadTo(
            centerX - highlightHalfWidth,
            shoulderY + highlightInset,
            centerX,
            shoulderY + highlightInset);
        highlightPath.quadTo(
            centerX + highlightHalfWidth,
            shoulderY + highlightInset,
            centerX + highlightHalfWidth,
            shoulderY + neckWidth);
        endX = centerX + highlightHalfWidth;
        endY = centerY - highlightLength;
      }
      // Styles 6, 1 and the default set both values and receive this edge back to the highlight's
      // starting height.
      if (endX != null && endY != null) {
        highlightPath.lineTo(endX.floatValue(), endY.floatValue());
      }
      // close() joins each path's last point to its moveTo, which adds the edge across the base at
      // the pivot for the outline.
      handPath.close();
      highlightPath.close();
    } catch (Exception e) {
      // Defensive guard.
    }
  }

  /** Draws the date and time text indicators on the canvas. */
  public final void drawDateDisplay(Canvas canvas, Paint paint, float radius, float center, Context context) {
    // One Calendar snapshot feeds both date and time, so all the text shows the same instant.
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setColor(settings.labelColor);
    paint.setTextSize(0.12f * radius);
    // The label is centered 0.35 × radius above the pivot. x uses center because the dial is
    // centered on (center, center).
    canvas.drawText(settings.labelText, center, center - (0.35f * radius), paint);
    paint.setColor(Color.BLACK);
    // Kept for the AM/PM marker, which is drawn after the time text has changed the size.
    float smallTextSize = radius / 13.0f;
    paint.setTextSize(smallTextSize);
    paint.setColor(settings.dateColor);
    // The setColor calls below reset alpha to dateColor's own, so alpha 192 applies only to the
    // box outlines.
    paint.setAlpha(192);
    if (settings.showDate) {
      float left = 0.40f * radius;
      float top = center - (0.085f * radius);
      float right = radius * 0.55f;
      // bottom is an offset added to center, while top is already a y coordinate. The boxes span
      // −0.085 to +0.095 × radius around the center.
      float bottom = 0.095f * radius;
      // The day-of-month box spans 0.40 to 0.55 × radius right of center. The day-of-week box
      // shares its edge at 0.40 and reaches back to 0.17.
      RectF dayOfMonthBox = new RectF(center + left, center - (0.085f * radius), center + right,
          center + bottom);
      paint.setShader(null);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(radius * 0.007f);
      canvas.drawRect(dayOfMonthBox, paint);
      RectF dayOfWeekBox = new RectF(center + (0.17f * radius), top, center + left,
          center + bottom);
      // The month box covers x from center − 0.53 × radius to center − 0.13 × radius.
      RectF monthBox = new RectF(center - (0.13f * radius), top, center - (0.53f * radius),
          center + bottom);
      canvas.drawRect(dayOfWeekBox, paint);
      canvas.drawRect(monthBox, paint);
    }
    paint.setAntiAlias(true);
    // FILL must follow the box strokes, because the text is drawn as glyph outlines and a STROKE
    // paint would only trace them.
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(settings.dateColor);
    if (settings.showDate) {
      // "EE" gives the abbreviated weekday name in the default locale, which is then uppercased
      // with the same locale.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE",
          Locale.getDefault());
      float textSize = 0.1f * radius;
      paint.setTextSize(textSize);
      String dayOfWeek = simpleDateFormat.format(calendar.getTime());
      Locale locale = Locale.getDefault();
      dayOfWeek = dayOfWeek.toUpperCase(locale);
      // With CENTER alignment, the x values (0.28, 0.47, −0.33 × radius) put each text near its
      // box midpoint. The y lowers the baseline by half of ascent + descent/2. For ascent −20 and
      // descent 5, that is 8.75 below center.
      drawTextOnPath(canvas, dayOfWeek, center + (0.28f * radius),
          center - ((paint.ascent() + paint.descent() / 2) / 2), paint);
      // The formatter is reused with a new pattern. "dd" always gives two digits, so the 5th
      // becomes "05" before NumberLocalizer.localize.
      simpleDateFormat.applyLocalizedPattern("dd");
      String dayOfMonth = simpleDateFormat.format(calendar.getTime());
      String localizedDayOfMonth = NumberLocalizer.localize(dayOfMonth);
      drawTextOnPath(canvas, localizedDayOfMonth, center + (0.47f * radius),
          center - ((paint.ascent() + paint.descent() / 2) / 2), paint);
      // "MMM" gives the abbreviated month name, placed in the left box at −0.33 × radius.
      simpleDateFormat.applyLocalizedPattern("MMM");
      paint.setTextSize(textSize);
      String monthName = simpleDateFormat.format(calendar.getTime());
      Locale monthLocale = Locale.getDefault();
      monthName = monthName.toUpperCase(monthLocale);
      drawTextOnPath(canvas, monthName, center - (0.33f * radius),
          center - ((paint.ascent() + paint.descent() / 2) / 2), paint);
    }
    paint.setColor(settings.timeColor);
    if (settings.showTime) {
      // The device's 12/24-hour preference picks the pattern, so 15:05 shows as "15:05" or as
      // "03:05".
      boolean is24HourFormat = DateFormat.is24HourFormat(context);
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
          is24HourFormat ? "HH:mm" : "hh:mm", Locale.getDefault());
      String formattedTime = simpleDateFormat.format(calendar.getTime());
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(0.15f * radius);
      String localizedTime = NumberLocalizer.localize(formattedTime);
      // The time baseline sits 0.4 × radius below center, below the date boxes.
      canvas.drawText(localizedTime, center, center + (0.4f * radius), paint);
      if (!is24HourFormat) {
        SimpleDateFormat amPmFormat = new SimpleDateFormat(
            "a", Locale.getDefault());
        String amPm = amPmFormat.format(calendar.getTime());
        // A marker longer than two characters is replaced by AM or PM taken from HOUR_OF_DAY, so
        // 9:00 gives AM and 21:00 gives PM.
        if (amPm.length() > 2) {
          amPm = calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
        }
        // The width is measured while the size is still 0.15 × radius, so this must precede the
        // size change. With LEFT alignment, the marker starts at the right edge of the centered
        // time.
        float timeWidth = paint.measureText(localizedTime);
        paint.setTextSize(smallTextSize);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(amPm, center + (timeWidth / 2.0f),
            center + (0.355f * radius), paint);
      }
    }
  }

  /** Draws the hour and minute hands. */
  public final void drawHands(Canvas canvas, Paint paint, int size, float radius, float center) {
    // Minutes are whole numbers, so the minute hand steps once a minute. The hour hand moves 0.5°
    // per minute: 3:30 gives hours 3.5 and an angle of 105°.
    Calendar calendar = Calendar.getInstance();
    float minutes = calendar.get(Calendar.MINUTE);
    // HOUR runs 0–11, so noon and midnight both give 0 and point the hour hand straight up.
    float hours = calendar.get(Calendar.HOUR) + (
        minutes / 60.0f);
    // The hour hand is 0.64 × radius long and 0.08 wide; the minute hand is 0.74 long and 0.06
    // wide; tails are 0.2. Passing radius as scale starts both highlights 0.351 × radius from
    // the pivot.
    float minuteLength = 0.74f * radius;
    float handScale = radius;
    float shadowRadius = 0.005f * size;
    float shadowOffset = 0.008f * size;
    float tailLength = radius * 0.2f;
    android.graphics.Matrix matrix = new android.graphics.Matrix();
    Path path = new Path();
    Path highlightPath = new Path();
    // Uses the second hand's light direction and blur fraction, with ambient 0.5 instead of 0.25.
    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1f, 1f, 1f},
        0.5f, 5f, size * 0.003f);
    float minuteWidth = radius * 0.06f;
    buildHandPath(
        path,
        highlightPath,
        center,
        center,
        radius * 0.64f,
        radius * 0.08f,
        handScale);
    float hourAngle =
        ((360.0f * hours) / 12.0f);
    // The matrix is new, so this postRotate starts from identity. Later rotations reset it first
    // because postRotate composes onto the existing transform.
    matrix.postRotate(hourAngle, center, center);
    path.transform(matrix);
    highlightPath.transform(matrix);
    drawHandShape(
        canvas,
        paint,
        path,
        highlightPath,
        settings.handColor,
        settings.accentColor,
        settings.showHandHighlight,
        emboss,
        shadowRadius,
        shadowOffset);
    // Tails keep the hand's width, point at the opposite angle and are drawn without the
    // highlight.
    if (settings.showHandTails) {
      buildHandPath(
          path,
          highlightPath,
          center,
          center,
          tailLength,
          radius * 0.08f,
          handScale);
      matrix.reset();
      matrix.postRotate(hourAngle + 180.0f, center, center);
      path.transform(matrix);
      highlightPath.transform(matrix);
      drawHandShape(
          canvas,
          paint,
          path,
          highlightPath,
          settings.handColor,
          settings.accentColor,
          false,
          emboss,
          shadowRadius,
          shadowOffset);
    }
    // The minute hand is built only after the hour hand and its tail are drawn, so it paints over
    // them.
    buildHandPath(
        path,
        highlightPath,
        center,
        center,
        minuteLength,
        minuteWidth,
        handScale);
    matrix.reset();
    // 6° per minute, so 30 minutes gives 180°.
    float minuteAngle = minutes * 6.0f;
    matrix.postRotate(minuteAngle, center, center);
    path.transform(matrix);
    highlightPath.transform(matrix);
    drawHandShape(
        canvas,
        paint,
        path,
        highlightPath,
        settings.handColor,
        settings.accentColor,
        settings.showHandHighlight,
        emboss,
        shadowRadius,
        shadowOffset);
    if (settings.showHandTails) {
      buildHandPath(
          path,
          highlightPath,
          center,
          center,
          tailLength,
          minuteWidth,
          handScale);
      matrix.reset();
      matrix.postRotate(minuteAngle + 180.0f, center, center);
      path.transform(matrix);
      highlightPath.transform(matrix);
      drawHandShape(
          canvas,
          paint,
          path,
          highlightPath,
          settings.handColor,
          settings.accentColor,
          false,
          emboss,
          shadowRadius,
          shadowOffset);
    }
    // The hub, with radius minuteWidth (0.06 × radius), is drawn last and covers the point where
    // hands and tails meet. Only the hand color shows, because the highlight is off.
    path.reset();
    path.addCircle(center, center, minuteWidth, Path.Direction.CW);
    drawHandShape(
        canvas,
        paint,
        path,
        highlightPath,
        settings.handColor,
        Color.TRANSPARENT,
        false,
        emboss,
        shadowRadius,
        shadowOffset);
  }

  /** Draws a hand with shadow and emboss, and optionally its highlight path in a second color. */
  public static void drawHandShape(
      Canvas canvas,
      Paint paint,
      Path handPath,
      Path highlightPath,
      int color,
      int highlightColor,
      boolean showHighlight,
      EmbossMaskFilter emboss,
      float shadowRadius,
      float shadowOffset) {
    // The shared paint is changed and not restored: it returns with the last color set, no shadow
    // layer, and either emboss or no mask filter.
    try {
      paint.setColor(color);
      paint.setMaskFilter(null);
      paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.argb(64, 0, 0, 0));
      // Alpha 0 is applied after setColor, so this pass draws the body fully transparent and only
      // its shadow layer can show. The shadow is black at alpha 64, offset down and right by
      // shadowOffset, and has no emboss.
      paint.setAlpha(0);
      canvas.drawPath(handPath, paint);
      paint.clearShadowLayer();
      // setAlpha(255) overrides any alpha in color, so the body is always opaque. The highlight is
      // set through setColor and so keeps its own alpha.
      paint.setAlpha(255);
      paint.setMaskFilter(emboss);
      canvas.drawPath(handPath, paint);
      // The highlight is painted flat, without emboss, on top of the body.
      if (showHighlight) {
        paint.setMaskFilter(null);
        paint.setColor(highlightColor);
        canvas.drawPath(highlightPath, paint);
      }
    } catch (Exception e) {
      // Defensive guard.
    }
  }

  /**
   * Paints a black disc of hubRadius, then paints it again with a diagonal gradient from light
   * gray at top left to dark gray at bottom right across ±gradientRadius. CLAMP keeps the end
   * colors beyond that square. It uses its own Paint, so the caller's paint state is untouched.
   */
  public static void drawHub(
      HandPainter painter,
      Canvas canvas,
      float centerX,
      float centerY,
      float hubRadius,
      float gradientRadius) {
    int gradientLight = Color.rgb(82, 82, 82);
    int gradientDark = Color.rgb(34, 34, 34);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
    canvas.drawCircle(centerX, centerY, hubRadius, paint);
    paint.setShader(new LinearGradient(
        centerX - gradientRadius,
        centerY - gradientRadius,
        centerX + gradientRadius,
        centerY + gradientRadius,
        gradientLight,
        gradientDark,
        Shader.TileMode.CLAMP));
    canvas.drawCircle(centerX, centerY, hubRadius, paint);
  }

  /** Draws the text as a filled path at the given position. */
  public static void drawTextOnPath(Canvas canvas, String text, float x, float y,
      Paint paint) {
    // getTextPath turns the glyphs into an outline with its baseline origin at (x, y), using the
    // paint's size and typeface, and drawPath paints it in the paint's current style. A null text
    // throws on length(), the exception is swallowed, and nothing is drawn.
    try {
      Path dstPath = new Path();
      paint.getTextPath(text, 0, text.length(), x, y, dstPath);
      canvas.drawPath(dstPath, paint);
    } catch (Exception e) {
      // Defensive guard.
    }
  }
}
