// Stand-in for the QuadFlask colour-picker library (com.github.QuadFlask:colorpicker), which cannot be had here:
// a grid of colour swatches (the given colour first); a tap picks one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static final int[] SWATCHES = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE,
            0xFF3F51B5, 0xFF9C27B0, Color.MAGENTA, 0xFF795548, 0xFFFFC0CB
    };

    private static final int COLUMNS = 4;

    public final ArrayList<OnColorSelectedListener> listeners = new ArrayList<>();

    private final ArrayList<View> swatches = new ArrayList<>();
    private ColorWheelRenderer renderer;
    private int density = 10;
    public Integer[] initialColors = new Integer[]{null, null, null, null, null};
    public int colorSelection;
    private int selectedColor = Color.WHITE;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        buildSwatches();
    }

    private void buildSwatches() {
        removeAllViews();
        swatches.clear();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        int count = SWATCHES.length + 1;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            final int color = i == 0 ? selectedColor : SWATCHES[i - 1];
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(color);
                }
            });
            swatches.add(swatch);
        }
        markSelected();
    }

    private void markSelected() {
        for (View swatch : swatches) {
            int color = ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor();
            boolean selected = color == selectedColor;
            swatch.setScaleX(selected ? 1f : 0.75f);
            swatch.setScaleY(selected ? 1f : 0.75f);
        }
    }

    private void pick(int color) {
        selectedColor = color;
        markSelected();
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(color);
        }
    }

    /**
     * The renderer is kept but never drawn with, unlike the library, which paints its wheel
     * through it; this stub shows only swatches.
     */
    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Density is ignored here; the library uses it for how many colour circles its wheel draws.
     */
    public void setDensity(int density) {
        this.density = density;
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public void setInitialColors(Integer[] colors, int selectedColor) {
        this.initialColors = colors;
        this.colorSelection = selectedColor;
        Integer initialColor = colors[selectedColor];
        if (initialColor != null) {
            setInitialColor(initialColor, true);
        }
    }

    /** Starts the picker on this colour, shown as the first swatch. */
    public void setInitialColor(int color, boolean updateText) {
        // updateText is ignored, and unlike the library this neither passes the colour to the
        // lightness and alpha sliders nor stores it in initialColors.
        this.selectedColor = color;
        buildSwatches();
    }

    public void setLightnessSlider(LightnessSlider lightnessSlider) {
        this.lightnessSlider = lightnessSlider;
    }

    public void setAlphaSlider(AlphaSlider alphaSlider) {
        this.alphaSlider = alphaSlider;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        initialColors[colorSelection] = selectedColor;
        return initialColors;
    }
}
