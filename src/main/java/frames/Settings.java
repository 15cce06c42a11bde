package frames;

/**
 * The settings that a SETTINGS frame carries; the frame writers pass them on unread.
 */
public final class Settings {
}
