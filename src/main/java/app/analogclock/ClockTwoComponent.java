package app.analogclock;

/**
 * Injection entry point for AnalogClockTwoFragment. The base class calls it once per instance.
 */
public interface ClockTwoComponent {
    void injectClockTwoFragment();
}
