/*
 * Wraps one Settings instance, which SwitchProvider reads for id 0.
 */
package app.injection;

import settings.Settings;

public final class SettingsHolder {
  public final Settings settings;

  public SettingsHolder(Settings settings) {
    this.settings = settings;
  }
}
