/*
 * Base class for FrameWriter decorators: every method passes its arguments unchanged to the
 * wrapped writer and lets any IOException propagate. A subclass therefore overrides only the calls
 * it wants to change and inherits plain forwarding for the rest. Besides the delegate it holds no
 * state, and it adds no ordering or checks apart from the null test at construction.
 */
package framing;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;

import frames.ErrorCode;
import frames.FrameWriter;
import frames.Settings;
import okio.Buffer;

abstract class ForwardingFrameWriter implements FrameWriter {

  private final FrameWriter delegate;

  public ForwardingFrameWriter(FrameWriter delegate) {
    // A null delegate fails here with "delegate" in the message, rather than on the first
    // forwarded call.
    this.delegate = Preconditions.checkNotNull(delegate, "delegate");
  }

  @Override
  public void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException {
    delegate.goAway(lastGoodStreamId, errorCode, debugData);
  }

  @Override
  public void connectionPreface() throws IOException {
    delegate.connectionPreface();
  }

  @Override
  public void ackSettings(Settings settings) throws IOException {
    delegate.ackSettings(settings);
  }

  @Override
  public int maxDataLength() {
    // Declares no exception and returns the delegate's limit, so a wrapper reports the same
    // maximum data length as the writer beneath it.
    return delegate.maxDataLength();
  }

  @Override
  public void settings(Settings settings) throws IOException {
    delegate.settings(settings);
  }

  @Override
  public void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List headerBlock) throws IOException {
    delegate.synStream(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
  }

  @Override
  public void data(boolean outFinished, int streamId, Buffer buffer, int byteCount) throws IOException {
    delegate.data(outFinished, streamId, buffer, byteCount);
  }

  @Override
  public void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
    delegate.windowUpdate(streamId, windowSizeIncrement);
  }

  @Override
  public void ping(boolean ack, int payload1, int payload2) throws IOException {
    delegate.ping(ack, payload1, payload2);
  }

  @Override
  public void close() throws IOException {
    // Unlike the exception-handling writer, close here lets a failure propagate; a subclass must
    // override close to swallow or log it.
    delegate.close();
  }

  @Override
  public void rstStream(int streamId, ErrorCode errorCode) throws IOException {
    delegate.rstStream(streamId, errorCode);
  }

  @Override
  public void flush() throws IOException {
    delegate.flush();
  }
}
