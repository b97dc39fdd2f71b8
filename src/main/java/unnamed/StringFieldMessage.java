/*
 * A protobuf-lite style message with a presence bit field and one string field that starts empty,
 * never null. dynamicMethod returns message info for code 3, a new instance for 4, a builder for
 * 5, the default instance for 6 and null otherwise. The default instance is registered statically.
 */
package unnamed;

public final class StringFieldMessage extends GeneratedMessageBase {
    
   private static final StringFieldMessage DEFAULT_INSTANCE;
   private int bitField0;
   private String field1 = "";

   @Override
   public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
      switch(method) {
      case 3:
         Object[] objects = new Object[]{"", ""};
         StringFieldMessage defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 4:
         return new StringFieldMessage();
      case 5:
         return new StringFieldMessageBuilder(DEFAULT_INSTANCE);
      case 6:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   static {
      StringFieldMessage instance = new StringFieldMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(StringFieldMessage.class, instance);
   }
}
