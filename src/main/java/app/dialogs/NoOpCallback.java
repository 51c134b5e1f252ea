package app.dialogs;

/**
 * Its a() has no effect. Use it where an l3.d_2 is required.
 */
public final class NoOpCallback implements l3.d_2 {
    @Override
    public final void a() {
        int initialValue = ClockSettingsFragment.INITIAL_VALUE;
    }
}
