// Stand-in for the QuadFlask colour-picker library (com.github.QuadFlask:colorpicker), which cannot be had here:
// the look of the picker. The stand-in draws every look as the same grid of swatches.
package com.flask.colorpicker.renderer;

public interface ColorWheelRenderer {
}
