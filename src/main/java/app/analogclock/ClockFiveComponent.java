package app.analogclock;

/**
 * Injection entry point for the fragments built on BaseClockFiveFragment. The base class calls it
 * once per instance.
 */
public interface ClockFiveComponent {
    void injectClockFiveFragment();
}
