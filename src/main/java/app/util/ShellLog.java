package app.util;

/**
 * Every call is discarded, so a null or any other message has no effect.
 */
public abstract class ShellLog {
  // Intentionally a no-op.
  public static void log(String msg) {}
}
