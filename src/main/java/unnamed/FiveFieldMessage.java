/*
 * A protobuf-lite style message holding a presence bit field and four int fields, with one shared
 * default instance. dynamicMethod dispatches on an integer code to return message info, a new
 * instance, a builder or the default instance. The static block registers the default instance
 * with GeneratedMessageBase.
 */
package unnamed;

public final class FiveFieldMessage extends GeneratedMessageBase {
   
   private static final FiveFieldMessage DEFAULT_INSTANCE;
   private int bitField0;
   private int field1;
   private int field2;
   private int field3;
   private int field4;

   @Override
   public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
      switch(method) {
      case 3:
         Object[] objects = new Object[]{"", "", "", "", ""};
         FiveFieldMessage defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 4:
         return new FiveFieldMessage();
      case 5:
         return new FiveFieldMessageBuilder(DEFAULT_INSTANCE);
      case 6:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   static {
      FiveFieldMessage instance = new FiveFieldMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(FiveFieldMessage.class, instance);
   }
}
