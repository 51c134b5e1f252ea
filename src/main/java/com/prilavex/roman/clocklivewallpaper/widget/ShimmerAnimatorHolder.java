/*
 * Holds one ObjectAnimator in a mutable field that starts null.
 */
package com.prilavex.roman.clocklivewallpaper.widget;

import android.animation.ObjectAnimator;

public final class ShimmerAnimatorHolder {
    public ObjectAnimator animator;
}
