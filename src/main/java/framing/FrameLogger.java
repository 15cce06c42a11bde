/*
 * Every method builds its line and passes it to log, which writes it only when the logger accepts
 * the configured level; data checks the level itself first so that the hex copy of the payload is
 * made only when the line will be written.
 */
package framing;

import java.util.logging.Level;
import java.util.logging.Logger;

import frames.ErrorCode;
import frames.Settings;
import okio.Buffer;
import okio.ByteString;

/**
 * Logs each frame that a connection writes or reads, one line a frame, at the given level of the
 * logger named after the given class. DATA frames show at most their first 64 bytes.
 */
final class FrameLogger {
    /**
     * Caps the DATA bytes shown; a 100-byte frame logs its length as 100 but only 64 bytes of hex.
     */
    private static final int DATA_BYTES_SHOWN = 64;

    enum Direction {
        INBOUND, OUTBOUND
    }

    private final Logger logger;
    private final Level level;

    FrameLogger(Level level, Class<?> clazz) {
        this.logger = Logger.getLogger(clazz.getName());
        this.level = level;
    }

    void data(Direction direction, int streamId, Buffer data, int length, boolean endStream) {
        if (logger.isLoggable(level)) {
            Buffer shown = new Buffer();
            // copyTo leaves the caller's buffer unread. The count is the smallest of the frame
            // length, the bytes actually in the buffer and 64: length 10 in a 200-byte buffer
            // shows 10 bytes.
            data.copyTo(shown, 0, Math.min(Math.min(length, data.size()), DATA_BYTES_SHOWN));
            log(direction + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + length
                    + " bytes=" + shown.readByteString().hex());
        }
    }

    void rstStream(Direction direction, int streamId, ErrorCode errorCode) {
        log(direction + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode);
    }

    /**
     * The settings argument is not read; the line only tells a SETTINGS frame from its
     * acknowledgement.
     */
    void settings(Direction direction, Settings settings) {
        log(direction + " SETTINGS: ack=false");
    }

    void ackSettings(Direction direction) {
        log(direction + " SETTINGS: ack=true");
    }

    void ping(Direction direction, long data) {
        log(direction + " PING: ack=false bytes=" + data);
    }

    void pingAck(Direction direction, long data) {
        log(direction + " PING: ack=true bytes=" + data);
    }

    void goAway(Direction direction, int lastStreamId, ErrorCode errorCode, ByteString debugData) {
        log(direction + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + errorCode
                + " length=" + debugData.size() + " bytes=" + debugData.hex());
    }

    void windowUpdate(Direction direction, int streamId, long windowSizeIncrement) {
        log(direction + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + windowSizeIncrement);
    }

    private void log(String line) {
        if (logger.isLoggable(level)) {
            logger.log(level, line);
        }
    }
}
