/*
 * Draws dials into fresh SIZE-square bitmaps and checks the result by sampling every third pixel.
 * draw maps a design index to one painter of the shared repository. drawnPixels counts samples
 * with any alpha, and differingPixels counts samples whose colour differs between two drawings.
 * The second test draws design 0 before and after a stored colour change.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import app.data.CommonRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The seven dial painters draw from the stored settings, and a stored change shows after reload(). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingCoreTest {
    /**
     * At 300 px the every-third-pixel grid has 100 × 100 = 10,000 samples, so the threshold of 500
     * means at least 5 % of the samples were drawn.
     */
    static final int SIZE = 300;

    static CommonRepository repository() {
        return TestGraph.repository();
    }

    static Bitmap draw(int design) {
        Context context = RuntimeEnvironment.getApplication();
        CommonRepository r = repository();
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // Indexes 0 to 5 each pick one painter; any other index, 6 included, falls through to
        // classicDialPainter.
        switch (design) {
            case 0: r.circleDialPainter.drawFace(context, bitmap, SIZE); break;
            case 1: r.faceRenderer.renderFace(context, bitmap, SIZE); break;
            case 2: r.minimalDialPainter.drawDial(context, bitmap, SIZE); break;
            case 3: r.tickDialPainter.drawFace(context, bitmap, SIZE); break;
            case 4: r.gradientDialPainter.drawFace(context, bitmap, SIZE); break;
            case 5: r.gradientDialPainter2.drawDial(context, bitmap, SIZE); break;
            default: r.classicDialPainter.drawDial(context, bitmap, SIZE); break;
        }
        return bitmap;
    }

    static int drawnPixels(Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 3) {
            for (int x = 0; x < bitmap.getWidth(); x += 3) {
                // Only alpha is tested, so any colour, opaque or translucent, counts as drawn.
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void eachDesignDrawsItsDial() {
        // Indexes 0 to 6 each draw once, which covers every case of the switch, the default
        // included.
        for (int design = 0; design < 7; design++) {
            assertTrue("design " + design, drawnPixels(draw(design)) > 500);
        }
    }

    @Test
    public void storedNumberColourShowsAfterReload() {
        CommonRepository r = repository();
        Bitmap before = draw(0);
        // The colour is written through the preference manager, and reload is called before the
        // second drawing so that settings picks it up.
        r.preferenceManager.setDialerNumberColor(Color.rgb(10, 200, 30));
        r.settings.reload();
        Bitmap after = draw(0);
        assertTrue(Color.rgb(10, 200, 30) == r.settings.markerColor);
        assertNotEquals(0, differingPixels(before, after));
    }

    /**
     * b is read at a's coordinates, so b must be at least as large as a; here both are SIZE
     * square.
     */
    static int differingPixels(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y += 3) {
            for (int x = 0; x < a.getWidth(); x += 3) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }
}
