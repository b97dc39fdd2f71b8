package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements Encoder {
  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
  public static final FieldDescriptor LOG_REQUEST_KEY = FieldDescriptor.of("logRequest");

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    ClientEvent clientEvent = (ClientEvent) obj;
    EncoderContext encoderContext = (EncoderContext) obj2;
    // The event must be a ClientBatch. Any other ClientEvent fails this cast with a
    // ClassCastException.
    encoderContext.add(LOG_REQUEST_KEY, ((ClientBatch) clientEvent).logRequests);
  }
}
