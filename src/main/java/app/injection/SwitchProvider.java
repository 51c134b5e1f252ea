/*
 * Serves two different objects from one Provider class, choosing by the id given at construction.
 * For id 0, get casts source to SettingsHolder and returns its Settings. For any other id, it
 * casts source to AppComponentHolder and returns the application's layout inflater service.
 */
package app.injection;

import android.content.Context;
import android.view.LayoutInflater;

import inject.Provider;
import settings.Settings;
import util.NumberLocalizer;

public final class SwitchProvider implements Provider {

  public final Object source;

  public final int id;

  public SwitchProvider(int id, Object source) {
    this.id = id;
    this.source = source;
  }

  @Override public Object get() {
    switch (id) {
      case 0: {
  	// id and source must agree: a source that is not a SettingsHolder throws ClassCastException
  	// here.
  	SettingsHolder o = (SettingsHolder) source;

    Settings instance = o.settings;
    NumberLocalizer.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

      default: {
  	AppComponentHolder o = (AppComponentHolder) source;

    LayoutInflater instance = (LayoutInflater) o
  .application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    NumberLocalizer.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
    }
  }
}
