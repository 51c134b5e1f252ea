/*
 * Keeps the screen saver's root layout, an inner ConstraintLayout, the clock image and the shimmer
 * text view as they are passed in, and returns the root from getRoot.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilavex.roman.clocklivewallpaper.widget.ShimmerTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of {@code activity_screen_saver.xml}; the activity looks them up itself.
 */
public final class ScreenSaverBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * A separate layout field from root; getRoot never returns it.
   */
  public final ConstraintLayout clRootLayout;

  public final AppCompatImageView ivScreenSaverClock;

  public final ShimmerTextView tvShimmerView;

  public ScreenSaverBinding(ConstraintLayout root, ConstraintLayout clRootLayout,
      AppCompatImageView ivScreenSaverClock, ShimmerTextView tvShimmerView) {
    this.root = root;
    this.clRootLayout = clRootLayout;
    this.ivScreenSaverClock = ivScreenSaverClock;
    this.tvShimmerView = tvShimmerView;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
