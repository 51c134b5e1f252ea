package com.prilavex.roman.clocklivewallpaper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view across whose text a light band sweeps while shimmering. The band's colour is the
 * reflection colour; the rest of the text keeps the view's text colour.
 */
public final class ShimmerTextView extends AppCompatTextView implements ShimmerView {
    public final ShimmerHelper helper;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        helper = new ShimmerHelper(this, getPaint(), attributeSet);
        helper.primaryColor = getCurrentTextColor();
    }

    public float getGradientX() {
        return helper.gradientX;
    }

    public void setGradientX(float gradientX) {
        helper.gradientX = gradientX;
        invalidate();
    }

    public int getReflectionColor() {
        return helper.reflectionColor;
    }

    public void setReflectionColor(int reflectionColor) {
        helper.reflectionColor = reflectionColor;
        if (helper.isAnimationSetup) {
            helper.updateGradient();
        }
        invalidate();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerHelper.SetupCallback callback) {
        helper.setupCallback = callback;
    }

    @Override
    public void setShimmering(boolean shimmering) {
        helper.shimmering = shimmering;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.updateGradient();
        if (!helper.isAnimationSetup) {
            helper.isAnimationSetup = true;
            if (helper.setupCallback != null) {
                helper.setupCallback.onSetupAnimation(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (helper.shimmering && helper.gradient != null) {
            getPaint().setShader(helper.gradient);
            // The gradient's bright middle starts half a width left of the text and moves two
            // widths for one width of gradientX, so it crosses the whole text.
            helper.matrix.setTranslate(2 * helper.gradientX, 0);
            helper.gradient.setLocalMatrix(helper.matrix);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
