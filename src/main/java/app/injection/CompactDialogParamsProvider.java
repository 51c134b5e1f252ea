/*
 * Builds a new DialogParams on every get call. The maximum height and width come from the display
 * metrics fetched at that moment. Every other field is a fixed constant, and the three Boolean
 * options are all off.
 */
package app.injection;

import android.util.DisplayMetrics;

import display.DialogParams;
import inject.Provider;

public final class CompactDialogParamsProvider implements Provider {

  public final DialogModule module;

  public final Provider<DisplayMetrics> metricsProvider;

  public CompactDialogParamsProvider(DialogModule module,
      DisplayMetricsProvider metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override public Object get() {
  	DisplayMetrics metrics = this.metricsProvider.get();

    DialogParams instance = new DialogParams();
    // For a 2400 by 1080 px display this gives 1920 and 756; the int casts drop any fraction.
    instance.maxHeightPx = (int) (metrics.heightPixels * 0.8);
    instance.maxWidthPx = (int) (metrics.widthPixels * 0.7F);
    instance.heightWeight = 0.6F;
    instance.widthWeight = 1.0F;
    instance.gravity = 17;
    instance.windowFlags = 327970;
    instance.windowWidth = -2;
    instance.windowHeight = -2;
    instance.backgroundEnabled = Boolean.FALSE;
    instance.animate = Boolean.FALSE;
    instance.autoDismiss = Boolean.FALSE;
    return instance;
  }
}
