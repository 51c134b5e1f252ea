package app.analogclock;

/**
 * Injection entry point for AnalogClockFiveFragment. The base class calls it once per instance.
 */
public interface ClockFiveComponent {
    void injectClockFiveFragment();
}
