/*
 * Injection hook that BaseAnalogClockSevenFragment calls on first attach.
 */
package app.analogclock;

public interface ClockSevenComponent {
    void injectClockSevenFragment();
}
