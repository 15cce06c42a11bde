/*
 * Sits between the transport and a FrameWriter. Each frame method calls the wrapped writer inside
 * its own try block, so a failure surfaces only through handleError and the caller's call returns
 * normally. Logging runs before the write, so a frame is logged even when its write then fails.
 * connectionPreface, flush and synStream write without logging. close is handled apart: its
 * failures are logged through levelFor and do not reach the handler.
 */
package framing;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import frames.ErrorCode;
import frames.FrameWriter;
import frames.Settings;
import okio.Buffer;
import okio.ByteString;

// Logs outbound frames and passes write failures to the exception handler instead of throwing them.
final class ExceptionHandlingFrameWriter implements FrameWriter {
  /**
   * Named after Http2 rather than this class, so its output follows the Http2 logger's handlers
   * and level.
   */
  private static final Logger logger = Logger.getLogger(Http2.class.getName());

  /**
   * Receives each IOException caught from a write below; in this class it is the only route by
   * which a write failure leaves the writer.
   */
  interface TransportExceptionHandler {
    void handleError(Throwable error);
  }

  private final TransportExceptionHandler transportExceptionHandler;
  private final FrameWriter frameWriter;
  /**
   * Logs at FINE under the Http2 name, so frame traces appear only when that logger allows FINE.
   */
  private final FrameLogger frameLogger =
      new FrameLogger(Level.FINE, Http2.class);

  ExceptionHandlingFrameWriter(TransportExceptionHandler transportExceptionHandler,
                               FrameWriter frameWriter) {
    // A null argument fails here, with a message naming it, instead of on the first frame written.
    this.transportExceptionHandler = Preconditions.checkNotNull(transportExceptionHandler, "transportExceptionHandler");
    this.frameWriter = Preconditions.checkNotNull(frameWriter, "frameWriter");
  }

  /**
   * The class is compared with equals, not instanceof, so only an exact IOException gives FINE. A
   * subclass such as SocketException, or any other Throwable, gives INFO.
   */
  static Level levelFor(Throwable t) {
    if (t.getClass().equals(IOException.class)) {
      return Level.FINE;
    } else {
      return Level.INFO;
    }
  }

  @Override
  public void connectionPreface() {
    try {
      frameWriter.connectionPreface();
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void ackSettings(Settings settings) {
    frameLogger.ackSettings(FrameLogger.Direction.OUTBOUND);
    try {
      frameWriter.ackSettings(settings);
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void flush() {
    try {
      frameWriter.flush();
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void synStream(
      boolean outFinished,
      boolean inFinished,
      int streamId,
      int associatedStreamId,
      List headerBlock) {
    try {
      frameWriter.synStream(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void rstStream(int streamId, ErrorCode errorCode) {
    frameLogger.rstStream(FrameLogger.Direction.OUTBOUND, streamId, errorCode);
    try {
      frameWriter.rstStream(streamId, errorCode);
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public int maxDataLength() {
    return frameWriter.maxDataLength();
  }

  @Override
  public void data(boolean outFinished, int streamId, Buffer source, int byteCount) {
    // The buffer is logged before the write, so the logger sees the data as the caller handed it
    // over, together with byteCount and the end-of-stream flag.
    frameLogger.data(FrameLogger.Direction.OUTBOUND, streamId, source.buffer(), byteCount, outFinished);
    try {
      frameWriter.data(outFinished, streamId, source, byteCount);
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void settings(Settings settings) {
    frameLogger.settings(FrameLogger.Direction.OUTBOUND, settings);
    try {
      frameWriter.settings(settings);
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void ping(boolean ack, int payload1, int payload2) {
    // Both payload halves are logged as one 64-bit value.
    if (ack) {
      // The mask stops sign extension of the low half. With payload1 = 1 and payload2 = -1, the
      // shift gives 0x100000000 and the masked low half gives 0xFFFFFFFF, so the result is
      // 0x1FFFFFFFF. Without the mask, -1 would widen to all 64 bits set.
      frameLogger.pingAck(FrameLogger.Direction.OUTBOUND, (long) payload1 << 32 | payload2 & 0xffffffffL);
    } else {
      frameLogger.ping(FrameLogger.Direction.OUTBOUND, (long) payload1 << 32 | payload2 & 0xffffffffL);
    }
    try {
      frameWriter.ping(ack, payload1, payload2);
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) {
    frameLogger.goAway(FrameLogger.Direction.OUTBOUND, lastGoodStreamId, errorCode, ByteString.of(debugData));
    try {
      frameWriter.goAway(lastGoodStreamId, errorCode, debugData);
      // goAway flushes straight away so the frame is sent without waiting for a later flush; an
      // IOException from either step stops the rest and goes to the handler.
      frameWriter.flush();
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void windowUpdate(int streamId, long windowSizeIncrement) {
    frameLogger.windowUpdate(FrameLogger.Direction.OUTBOUND, streamId, windowSizeIncrement);
    try {
      frameWriter.windowUpdate(streamId, windowSizeIncrement);
    } catch (IOException e) {
      transportExceptionHandler.handleError(e);
    }
  }

  @Override
  public void close() {
    try {
      frameWriter.close();
    } catch (IOException e) {
      // A failed close is only logged, at the level levelFor picks, and never reaches the
      // transport handler.
      logger.log(levelFor(e), "Failed closing connection", e);
    }
  }
}
