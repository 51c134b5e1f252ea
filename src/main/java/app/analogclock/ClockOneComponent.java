package app.analogclock;

/**
 * Injection entry point for AnalogClockOneFragment. The base class calls it once per instance.
 */
public interface ClockOneComponent {
    void injectClockOneFragment();
}
