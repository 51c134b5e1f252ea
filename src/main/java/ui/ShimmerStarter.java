package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.prilavex.roman.clocklivewallpaper.widget.ShimmerAnimatorHolder;
import com.prilavex.roman.clocklivewallpaper.widget.ShimmerTextView;

/**
 * Starts the shimmer: sweeps the view's gradient across its width for ever and keeps the animator
 * in the holder so the owner can cancel it.
 */
public final class ShimmerStarter implements Runnable {
    public final ShimmerAnimatorHolder holder;
    public final ShimmerTextView view;

    public ShimmerStarter(ShimmerAnimatorHolder holder, ShimmerTextView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setShimmering(true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "gradientX", 0f, view.getWidth());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setShimmering(false);
                view.postInvalidate();
            }
        });
        holder.animator = animator;
        animator.start();
    }
}
