package app.analogclock;

/**
 * Injection entry point for AnalogClockSixFragment. The base class calls it once per instance.
 */
public interface ClockSixComponent {
    void injectClockSixFragment();
}
