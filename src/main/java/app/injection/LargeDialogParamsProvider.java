/*
 * Returns a new DialogParams on each get call. Maximum height and width are scaled from the
 * display metrics read at that call, and all three Boolean options are on. Its values are the same
 * as HalfWidthDialogParamsProvider's.
 */
package app.injection;

import android.util.DisplayMetrics;

import display.DialogParams;
import inject.Provider;

public final class LargeDialogParamsProvider implements Provider {

  public final DialogModule module;

  public final Provider<DisplayMetrics> metricsProvider;

  public LargeDialogParamsProvider(DialogModule module,
      DisplayMetricsProvider metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override public Object get() {
  	DisplayMetrics metrics = this.metricsProvider.get();

    DialogParams instance = new DialogParams();
    instance.heightWeight = 0.3F;
    instance.widthWeight = 0.3F;
    // Half the height and nine tenths of the width, truncated: 2400 by 1080 px gives 1200 and 972.
    instance.maxHeightPx = (int) (metrics.heightPixels * 0.5F);
    instance.maxWidthPx = (int) (metrics.widthPixels * 0.9F);
    instance.gravity = 48;
    instance.windowFlags = 65824;
    instance.windowWidth = -1;
    instance.windowHeight = -2;
    instance.backgroundEnabled = Boolean.TRUE;
    instance.animate = Boolean.TRUE;
    instance.autoDismiss = Boolean.TRUE;
    return instance;
  }
}
