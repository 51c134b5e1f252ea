/*
 * Declares a callback with one method, update, taking no arguments.
 */
package app.analogclock;

public interface ClockUpdateListener {
    void update();
}
