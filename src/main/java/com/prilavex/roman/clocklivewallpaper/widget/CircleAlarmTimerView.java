/*
 * Keeps both thumb times as minutes since midnight and maps them onto the dial through toAngle,
 * thumbX and thumbY, which share getRadius with onDraw so the drawn thumbs and the touch targets
 * line up. onDraw paints the ring, the hour ticks, the window arc and both thumbs from that state.
 * onTouchEvent picks a thumb on press, and moveThumb rewrites that thumb's minutes, tells the
 * listener and redraws. format and toMinutes convert between minutes and "HH:mm" text.
 */
package com.prilavex.roman.clocklivewallpaper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Locale;

import app.data.CommonRepository;

/**
 * Speak-time window picker: a 24-hour dial (00:00 at the top, clockwise) with a start thumb and an
 * end thumb. Dragging a thumb moves it in 5-minute steps and reports its time as "HH:mm" to the
 * OnTimeChangeListener. The thumbs start on the stored window.
 */
public final class CircleAlarmTimerView extends ui.ClockViewBase {
    /**
     * 1440 minutes span the full circle, so 4 minutes make one degree.
     */
    public static final int MINUTES_PER_DAY = 24 * 60;

    public static final int STEP_MINUTES = 5;

    public CommonRepository commonRepository;

    public OnTimeChangeListener onTimeChangeListener;

    /**
     * startMinutes and endMinutes hold minutes since midnight; endMinutes may be smaller than
     * startMinutes, and then the window wraps past midnight.
     */
    public int startMinutes;

    public int endMinutes;

    /**
     * 0 while no thumb is held, 1 for the start thumb, 2 for the end thumb.
     */
    public int draggedThumb;

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint startThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint endThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reset on every onDraw instead of being allocated for each frame.
     */
    public final RectF arcBounds = new RectF();

    /**
     * Pixels per dp; every size here is given in dp and scaled by this.
     */
    public final float density;

    public CircleAlarmTimerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.density = context.getResources().getDisplayMetrics().density;
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setColor(Color.LTGRAY);
        this.ringPaint.setStrokeWidth(12.0f * this.density);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setColor(0xFF2196F3);
        this.arcPaint.setStrokeWidth(12.0f * this.density);
        this.tickPaint.setStyle(Paint.Style.STROKE);
        this.tickPaint.setColor(Color.GRAY);
        this.tickPaint.setStrokeWidth(1.5f * this.density);
        this.textPaint.setColor(Color.GRAY);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(14.0f * this.density);
        this.startThumbPaint.setColor(0xFF4CAF50);
        this.endThumbPaint.setColor(0xFFF44336);
        // These defaults, 00:00 and 23:55 (1440 - 5 = 1435), are also the fallbacks handed to
        // toMinutes.
        this.startMinutes = 0;
        this.endMinutes = MINUTES_PER_DAY - STEP_MINUTES;
        if (this.commonRepository != null) {
            this.startMinutes = toMinutes(this.commonRepository.settings.timeRangeStart, this.startMinutes);
            this.endMinutes = toMinutes(this.commonRepository.settings.timeRangeEnd, this.endMinutes);
        }
    }

    public final void setOnTimeChangedListener(OnTimeChangeListener listener) {
        this.onTimeChangeListener = listener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = this.getWidth() / 2.0f;
        float centerY = this.getHeight() / 2.0f;
        float radius = this.getRadius();
        canvas.drawCircle(centerX, centerY, radius, this.ringPaint);
        // One tick per hour inside the ring, with a label every six hours.
        float tickOuter = radius - this.ringPaint.getStrokeWidth();
        float tickInner = tickOuter - 6.0f * this.density;
        for (int hour = 0; hour < 24; hour++) {
            // Each hour is 15 degrees; x adds sin and y subtracts cos, so hour 0 is at the top and
            // the hours run clockwise.
            double angle = Math.toRadians(hour * 15.0);
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            // The ticks for 0, 6, 12 and 18 reach 4 dp further inward.
            float inner = hour % 6 == 0 ? tickInner - 4.0f * this.density : tickInner;
            canvas.drawLine(centerX + sin * inner, centerY - cos * inner,
                    centerX + sin * tickOuter, centerY - cos * tickOuter, this.tickPaint);
            if (hour % 6 == 0) {
                // Labels sit one text size inside their tick, and adding a third of that size to y
                // roughly centres the digits vertically.
                float labelRadius = inner - this.textPaint.getTextSize();
                canvas.drawText(String.valueOf(hour), centerX + sin * labelRadius,
                        centerY - cos * labelRadius + this.textPaint.getTextSize() / 3.0f, this.textPaint);
            }
        }
        // The selected window runs clockwise from the start thumb to the end thumb.
        this.arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float startAngle = toAngle(this.startMinutes);
        // Adding 1440 before the modulo keeps a wrapped window positive: start 1320 (22:00), end
        // 360 (06:00) gives (360 - 1320 + 1440) % 1440 = 480 minutes, a 120 degree sweep. Equal
        // times give no arc.
        float sweep = ((this.endMinutes - this.startMinutes + MINUTES_PER_DAY) % MINUTES_PER_DAY) * 360.0f / MINUTES_PER_DAY;
        // Canvas arcs start at 3 o'clock, so 90 degrees are taken off to start at the top of the
        // dial.
        canvas.drawArc(this.arcBounds, startAngle - 90.0f, sweep, false, this.arcPaint);
        float thumbRadius = this.getThumbRadius();
        canvas.drawCircle(thumbX(this.startMinutes), thumbY(this.startMinutes), thumbRadius, this.startThumbPaint);
        canvas.drawCircle(thumbX(this.endMinutes), thumbY(this.endMinutes), thumbRadius, this.endThumbPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is the one that follows the finger.
                float startDistance = (float) Math.hypot(x - thumbX(this.startMinutes), y - thumbY(this.startMinutes));
                float endDistance = (float) Math.hypot(x - thumbX(this.endMinutes), y - thumbY(this.endMinutes));
                // Ties go to the start thumb, which decides the choice when both thumbs sit on the
                // same time.
                this.draggedThumb = startDistance <= endDistance ? 1 : 2;
                if (this.getParent() != null) {
                    // Stops a scrolling parent from taking the gesture over partway through a
                    // drag.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x, y);
                // Consuming the press is what lets the following MOVE, UP and CANCEL events reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.draggedThumb != 0) {
                    moveThumb(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing clears the held thumb, so later MOVE events change nothing until the
                // next press.
                this.draggedThumb = 0;
                return true;
            default:
                return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * Turns the touch point into a time of day and gives it to the held thumb. The listener hears
     * only real changes.
     */
    public final void moveThumb(float x, float y) {
        // The arguments are swapped and y is flipped, so the angle counts clockwise from the top:
        // a touch straight right of the centre gives 90 degrees, straight left gives -90, which
        // becomes 270.
        double angle = Math.toDegrees(Math.atan2(x - this.getWidth() / 2.0f, this.getHeight() / 2.0f - y));
        if (angle < 0) {
            angle += 360.0;
        }
        // Rounds to the nearest 5-minute step: 90 degrees gives 90 * 4 = 360 minutes (06:00);
        // 359.5 degrees gives 1438 / 5 = 287.6, rounded to 288 * 5 = 1440, which the modulo wraps
        // to 0.
        int minutes = (int) Math.round(angle * MINUTES_PER_DAY / 360.0 / STEP_MINUTES) * STEP_MINUTES % MINUTES_PER_DAY;
        if (this.draggedThumb == 1 && minutes != this.startMinutes) {
            this.startMinutes = minutes;
            if (this.onTimeChangeListener != null) {
                this.onTimeChangeListener.onStartTimeChanged(format(minutes));
            }
            this.invalidate();
        } else if (this.draggedThumb == 2 && minutes != this.endMinutes) {
            this.endMinutes = minutes;
            if (this.onTimeChangeListener != null) {
                this.onTimeChangeListener.onEndTimeChanged(format(minutes));
            }
            this.invalidate();
        }
    }

    public final float getThumbRadius() {
        return 14.0f * this.density;
    }

    public final float getRadius() {
        // The ring is inset by one thumb radius plus 4 dp, so thumbs drawn on it stay inside the
        // view.
        return Math.min(this.getWidth(), this.getHeight()) / 2.0f - this.getThumbRadius() - 4.0f * this.density;
    }

    public final float thumbX(int minutes) {
        return this.getWidth() / 2.0f + this.getRadius() * (float) Math.sin(Math.toRadians(toAngle(minutes)));
    }

    public final float thumbY(int minutes) {
        return this.getHeight() / 2.0f - this.getRadius() * (float) Math.cos(Math.toRadians(toAngle(minutes)));
    }

    public static float toAngle(int minutes) {
        // Minutes 360 (06:00) give 90 degrees.
        return minutes * 360.0f / MINUTES_PER_DAY;
    }

    /**
     * "HH:mm" in 24-hour form, the form TimeAnnouncer splits on ':'.
     */
    public static String format(int minutes) {
        // Locale.US keeps ASCII digits; 1435 becomes "23:55".
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Minutes of the day of an "HH:mm" string, or fallback when the string does not read as one.
     */
    public static int toMinutes(String time, int fallback) {
        try {
            // "7:30" gives 450, and hours past 23 wrap: "25:00" gives 1500 % 1440 = 60.
            String[] parts = time.trim().split(":");
            return (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) % MINUTES_PER_DAY;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Both callbacks receive the new time as produced by format.
     */
    public interface OnTimeChangeListener {
        void onStartTimeChanged(String starting);

        void onEndTimeChanged(String ending);
    }
}
