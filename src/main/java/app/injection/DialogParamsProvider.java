/*
 * Hands out the DialogParams stored in an AppComponentHolder, so every call returns that same
 * shared object rather than a new one.
 */
package app.injection;

import display.DialogParams;
import inject.Provider;
import util.NumberLocalizer;

public final class DialogParamsProvider implements Provider {

  public final AppComponentHolder holder;

  public DialogParamsProvider(AppComponentHolder holder) {
    this.holder = holder;
  }

  @Override public Object get() {
    // Checked through NumberLocalizer.requireNonNull with the @Provides message before return.
    DialogParams instance = holder.dialogParams;
    NumberLocalizer.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
