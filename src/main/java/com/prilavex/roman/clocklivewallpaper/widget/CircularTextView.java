/*
 * Paints a filled circle of solidColor with a grey ring round it, then lets the text view draw its
 * text on top. The circle fits the smaller side of the view, centred, and setSolidColor changes
 * the fill and requests a redraw.
 */
package com.prilavex.roman.clocklivewallpaper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Colour swatch: a text view drawn on a filled circle of the colour given to setSolidColor, with a
 * thin grey ring so that white and transparent colours stay visible.
 */
public final class CircularTextView extends AppCompatTextView {
    public final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Transparent until setSolidColor is called, so only the ring shows at first.
     */
    public int solidColor = Color.TRANSPARENT;

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.solidPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.GRAY);
        this.strokePaint.setStrokeWidth(2.0f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float strokeWidth = this.strokePaint.getStrokeWidth();
        // The stroke is centred on the circle's edge, so half its width lies outside; removing one
        // full width keeps it inside the view. At 48 px with a 4 px stroke the radius is 22 and
        // the ring's outer edge reaches 24.
        float radius = (Math.min(this.getWidth(), this.getHeight()) - strokeWidth) / 2.0f;
        float centerX = this.getWidth() / 2.0f;
        float centerY = this.getHeight() / 2.0f;
        this.solidPaint.setColor(this.solidColor);
        canvas.drawCircle(centerX, centerY, radius, this.solidPaint);
        canvas.drawCircle(centerX, centerY, radius, this.strokePaint);
        // Called last, so the text is painted over the fill and the ring.
        super.onDraw(canvas);
    }

    public final void setSolidColor(int color) {
        this.solidColor = color;
        this.invalidate();
    }
}
