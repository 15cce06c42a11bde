/*
 * Declares one write method for each HTTP/2 frame type this code sends, plus the connection
 * preface and a flush; every write can fail with IOException, and as a Closeable the writer can be
 * closed with try-with-resources.
 */
package frames;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.Buffer;

/**
 * Writes the frames of an HTTP/2 connection.
 */
public interface FrameWriter extends Closeable {
    void connectionPreface() throws IOException;

    void ackSettings(Settings settings) throws IOException;

    void flush() throws IOException;

    void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List headerBlock) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    int maxDataLength();

    void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

    void settings(Settings settings) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
}
