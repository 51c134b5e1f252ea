/*
 * Injection hook that BaseAnalogClockThreeFragment calls on first attach.
 */
package app.analogclock;

public interface ClockThreeComponent {
    void injectAnalogClockThreeFragment();
}
