/*
 * Launches MainActivity under Robolectric with native graphics and lets posted work run for about
 * a second. It then lays out the window's decor view at a fixed 1080 by 1920, draws it and saves
 * it as a PNG under target. The activity is destroyed in finally even if drawing or writing
 * throws, and the test passes only if the saved file is non-empty.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: launches the main screen and writes target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainScreen {

    @Test
    public void writesScreenshot() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        File file = new File("target", "main-screen.png");
        try {
            // Twenty rounds of a 50 ms sleep and a looper idle give background work about a second
            // to post its results.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            View decor = controller.get().getWindow().getDecorView();
            // Measuring and laying out with exact specs makes the image size independent of the
            // emulated display.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            // The target folder is created if it is missing; the quality value 100 has no effect,
            // as PNG is lossless.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            controller.pause().stop().destroy();
        }
        // The file path is the failure message, so a failed run shows where the image was
        // expected.
        assertTrue(file.getAbsolutePath(), file.length() > 0);
    }
}
