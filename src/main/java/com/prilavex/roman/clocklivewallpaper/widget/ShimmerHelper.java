package com.prilavex.roman.clocklivewallpaper.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilavex.roman.clocklivewallpaper.R;

/**
 * Helper for ShimmerView.
 */
public final class ShimmerHelper {
    public final View view;
    public final Paint paint;
    public Matrix matrix;
    public LinearGradient gradient;
    public int primaryColor;
    public int reflectionColor;
    public float gradientX;
    public boolean shimmering;
    public boolean isAnimationSetup;
    public String fontPath;

    public SetupCallback setupCallback;

    /**
     * The reflection colour stays white when there are no attributes or reading them fails. The matrix
     * is created in every case.
     */
    public ShimmerHelper(View view, TextPaint paint, AttributeSet attributeSet) {
        this.view = view;
        this.paint = paint;
        this.reflectionColor = Color.WHITE;
        if (attributeSet != null) {
            TypedArray attributes = view.getContext()
                    .obtainStyledAttributes(attributeSet, R.styleable.ShimmerView, 0, 0);
            if (attributes != null) {
                // Any exception here is swallowed, including a missing font asset or a view that
                // is not an AppCompatTextView. The typed array is still recycled.
                try {
                    // Index 0: font asset path, index 1: reflection colour
                    fontPath = attributes.getString(R.styleable.ShimmerView_shimmerFontPath);
                    reflectionColor = attributes.getColor(R.styleable.ShimmerView_shimmerReflectionColor,
                            Color.WHITE);
                    if (fontPath != null) {
                        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), fontPath);
                        ((AppCompatTextView)view).setTypeface(typeface);
                    }
                } catch (Exception ignored) {
                } finally {
                    attributes.recycle();
                }
            }
        }
        matrix = new Matrix();
    }

    public final void updateGradient() {
        // The gradient spans one view width to the left of x 0, with primaryColor at both ends
        // and reflectionColor in the middle. A width of 300 peaks at x -150. The width is captured here,
        // so rebuild the gradient after a width change.
        gradient =
                new LinearGradient(
                        -view.getWidth(),
                        0,
                        0,
                        0,
                        new int[]{
                                primaryColor,
                                reflectionColor,
                                primaryColor
                        },
                        new float[]{0f, 0.5f, 1f},
                        Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public interface SetupCallback {
        void onSetupAnimation(View target);
    }
}
