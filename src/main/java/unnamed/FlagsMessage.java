/*
 * Declares a generated-style message with two boolean fields and a bit field, exposing its
 * behaviour through one dispatch method. A single default instance is created and registered with
 * the base class when the class loads, and each operation either returns it or builds something
 * new from it.
 */
package unnamed;

public final class FlagsMessage extends GeneratedMessageBase {
  private static final FlagsMessage DEFAULT_INSTANCE;
  private int bitField;
  private boolean flagA;
  private boolean flagB;

  static {
    FlagsMessage flagsMessage = new FlagsMessage();
    DEFAULT_INSTANCE = flagsMessage;
    GeneratedMessageBase.registerDefaultInstance(FlagsMessage.class, flagsMessage);
  }

  @Override
  public final Object dynamicMethod(int method, GeneratedMessageBase baseMessage) {
    // Operations are numbered from 1. Operation 6 gives the shared default, 5 a builder, 4 a fresh
    // message and 3 the schema info; 1, 2 and any other value yield null.
    switch (method - 1) {
      default: {
        return null;
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 4: {
        return new MessageBuilder(DEFAULT_INSTANCE);
      }
      case 3: {
        return new FlagsMessage();
      }
      case 2: {
        // Unlike the counters message, the schema entries here hold only strings and carry no
        // verifier.
        Object[] objectArray = new Object[3];
        String string = "";
        objectArray[0] = string;
        objectArray[1] = string;
        objectArray[2] = string;
        FlagsMessage flagsMessage = DEFAULT_INSTANCE;
        return new RawMessageInfo(flagsMessage, string, objectArray);
      }
    }
  }
}
