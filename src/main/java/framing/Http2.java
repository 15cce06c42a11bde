package framing;

/**
 * Names the logger of the HTTP/2 frame writers (ExceptionHandlingFrameWriter).
 */
final class Http2 {
    private Http2() {
    }
}
