/*
 * Contract for views that accept a shimmer setup callback and a shimmering switch.
 */
package com.prilavex.roman.clocklivewallpaper.widget;

public interface ShimmerView {

    void setAnimationSetupCallback(ShimmerHelper.SetupCallback callback);

    void setShimmering(boolean shimmering);
}
