/*
 * Returns the LayoutHolder kept in the AppComponentHolder, the same object on every call rather
 * than a new one.
 */
package app.injection;

import inject.Provider;
import layout.LayoutHolder;
import util.NumberLocalizer;

public final class LayoutHolderProvider implements Provider {

  public final AppComponentHolder holder;

  public LayoutHolderProvider(AppComponentHolder holder) {
    this.holder = holder;
  }

  @Override public Object get() {
    // The value is passed through NumberLocalizer.requireNonNull with the @Provides message before
    // return.
    LayoutHolder instance = holder.layoutHolder;
    NumberLocalizer.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
