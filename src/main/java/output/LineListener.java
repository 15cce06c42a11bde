package output;

/**
 * Receives the progress lines of a socket ping (com.ixlevik.air.net.SocketPinger).
 */
public interface LineListener {
    void onLine(String line);
}
