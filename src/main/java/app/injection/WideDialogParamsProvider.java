/*
 * Builds a new DialogParams on every get call, with both caps at 90% of the current display size,
 * both weights at 0.8 and the Boolean options off; WideSquareDialogParamsProvider sets identical
 * values in separate code.
 */
package app.injection;

import android.util.DisplayMetrics;

import display.DialogParams;
import inject.Provider;

public final class WideDialogParamsProvider implements Provider {

  public final DialogModule module;

  public final Provider<DisplayMetrics> metricsProvider;

  public WideDialogParamsProvider(DialogModule module,
      DisplayMetricsProvider metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override public Object get() {
  	DisplayMetrics metrics = this.metricsProvider.get();

    DialogParams instance = new DialogParams();
    // The 0.9F float product is cast down to int, so 2400 by 1080 px gives 2160 and 972.
    instance.maxHeightPx = (int) (metrics.heightPixels * 0.9F);
    instance.maxWidthPx = (int) (metrics.widthPixels * 0.9F);
    instance.widthWeight = 0.8F;
    instance.heightWeight = 0.8F;
    instance.gravity = 17;
    instance.windowFlags = 327938;
    instance.windowWidth = -2;
    instance.windowHeight = -2;
    instance.backgroundEnabled = Boolean.FALSE;
    instance.animate = Boolean.FALSE;
    instance.autoDismiss = Boolean.FALSE;
    return instance;
  }
}
