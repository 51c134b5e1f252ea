/*
 * Adapts a ShimmerStarter to ShimmerHelper.SetupCallback: each onSetupAnimation call runs the
 * starter, and the target view is not used.
 */
package com.prilavex.roman.clocklivewallpaper.widget;

import android.view.View;

import ui.ShimmerStarter;

public final class AnimationCallbackAdapter implements ShimmerHelper.SetupCallback {
    public final Runnable action;

    public AnimationCallbackAdapter(ShimmerStarter shimmerStarter) {
        this.action = shimmerStarter;
    }

    @Override
    public final void onSetupAnimation(View target) {
        action.run();
    }
}
