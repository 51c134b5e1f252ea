/*
 * Pairs an index with the ClockSettingsFragment it belongs to; both are fixed at construction.
 */
package app.dialogs;

public final class SettingChoice {
    public final int index;
    public final ClockSettingsFragment fragment;

    public SettingChoice(int index, ClockSettingsFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }
}
