package app.analogclock;

/**
 * Injection entry point for AnalogClockFourFragment. The base class calls it once per instance.
 */
public interface ClockFourComponent {
    void injectClockFourFragment();
}
