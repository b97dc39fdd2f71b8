/*
 * Encodes a ClientEvent by writing its log request list under the "logRequest" field of the
 * encoder context; the shared INSTANCE holds no state.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements Encoder {
  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
  public static final FieldDescriptor LOG_REQUEST_KEY = FieldDescriptor.of("logRequest");

  @Override
  public final void encode(Object value, Object context) throws IOException {
    ClientEvent clientEvent = (ClientEvent) value;
    EncoderContext encoderContext = (EncoderContext) context;
    // The cast to ClientBatch throws ClassCastException for any other ClientEvent subtype.
    encoderContext.add(LOG_REQUEST_KEY, ((ClientBatch) clientEvent).logRequests);
  }
}
