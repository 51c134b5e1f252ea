package app.analogclock;

/**
 * Injection entry point for the fragments built on BaseClockFourFragment. The base class calls it
 * once per instance.
 */
public interface ClockFourComponent {
    void injectClockFourFragment();
}
