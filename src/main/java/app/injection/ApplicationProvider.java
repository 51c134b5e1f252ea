/*
 * Supplies the Application held by an ApplicationModule each time get is called, instead of
 * building one.
 */
package app.injection;

import android.app.Application;

import inject.Provider;
import util.NumberLocalizer;

public final class ApplicationProvider implements Provider {

  public final ApplicationModule module;

  public ApplicationProvider(ApplicationModule module) {
    this.module = module;
  }

  @Override public Object get() {
  	// The value is passed through NumberLocalizer.requireNonNull with the @Provides message before
  	// it is returned.
  	Application instance = module.application;
    NumberLocalizer.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
