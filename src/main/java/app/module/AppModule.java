package app.module;

/**
 * The app's module instance held by ClockComponent. Its bindings are written out in
 * ClockComponent.AppComponentImpl, so it carries no state.
 */
public final class AppModule {
}
