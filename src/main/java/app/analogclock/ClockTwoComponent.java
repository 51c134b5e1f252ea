package app.analogclock;

/**
 * Injection entry point for the fragments built on BaseClockTwoFragment and
 * BaseAnalogClockTwoFragment. The base classes call it once per instance.
 */
public interface ClockTwoComponent {
    void injectClockTwoFragment();
}
