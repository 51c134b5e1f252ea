/*
 * Produces a new DialogParams on each get call. Height is capped at 80% of the current display
 * height and width at the full display width, with a height weight of 1.0 and a width weight of
 * 0.4.
 */
package app.injection;

import android.util.DisplayMetrics;

import display.DialogParams;
import inject.Provider;

public final class TallDialogParamsProvider implements Provider {

  public final DialogModule module;

  public final Provider<DisplayMetrics> metricsProvider;

  public TallDialogParamsProvider(DialogModule module,
      DisplayMetricsProvider metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override public Object get() {
  	DisplayMetrics metrics = this.metricsProvider.get();

    DialogParams instance = new DialogParams();
    // For example, 2400 by 1080 px yields 1920 and 1080; unlike the landscape variant, both window
    // size values here are -1.
    instance.maxHeightPx = (int) (metrics.heightPixels * 0.8);
    instance.maxWidthPx = metrics.widthPixels;
    instance.heightWeight = 1.0F;
    instance.widthWeight = 0.4F;
    instance.gravity = 17;
    instance.windowFlags = 327938;
    instance.windowWidth = -1;
    instance.windowHeight = -1;
    instance.backgroundEnabled = Boolean.FALSE;
    instance.animate = Boolean.FALSE;
    instance.autoDismiss = Boolean.FALSE;
    return instance;
  }
}
