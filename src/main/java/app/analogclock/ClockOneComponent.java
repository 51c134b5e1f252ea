package app.analogclock;

/**
 * Injection entry point for the fragments built on BaseClockOneFragment. The base class calls it
 * once per instance.
 */
public interface ClockOneComponent {
    void injectClockOneFragment();
}
