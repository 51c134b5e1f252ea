package app.events;

/**
 * The app's events, posted and subscribed on {@code org.greenrobot.eventbus.EventBus.getDefault()}.
 */
public final class ClockEvents {

    /** The settings were stored and reloaded: every clock redraws with them. */
    public static final class SettingChangeEvent {
    }

    /** The screen saver closes. */
    public static final class ScreenEventFinish {
    }

    /** The widget service restarts its update loop. */
    public static final class JobStatusEvent {
    }
}
