package app.analogclock;

/**
 * Injection entry point for the fragments built on BaseClockSixFragment. The base class calls it
 * once per instance.
 */
public interface ClockSixComponent {
    void injectClockSixFragment();
}
