/*
 * Produces a new DisplayMetrics for each get call by asking the application's window service to
 * fill it from the default display; the dialog parameter providers read it to size their caps.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import inject.Provider;

public final class DisplayMetricsProvider implements Provider {

  public final DialogModule module;

  public final Provider<Application> applicationProvider;

  public DisplayMetricsProvider(DialogModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override public Object get() {
  	Context context = this.applicationProvider.get();

    // getMetrics writes into the object passed in, so an empty instance is created first.
    DisplayMetrics instance = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(instance);
    return instance;
  }
}
