/*
 * A protobuf-lite style message with a presence bit field and three int fields. dynamicMethod maps
 * codes 3 to 6 to message info, a new instance, a SharedMessageBuilder or the shared default
 * instance, and returns null for any other code. The static block registers the default.
 */
package unnamed;

public final class FourFieldMessage extends GeneratedMessageBase {
   
   private static final FourFieldMessage DEFAULT_INSTANCE;
   private int bitField0;
   private int field1;
   private int field2;
   private int field3;

   @Override
   public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
      switch(method) {
      case 3:
         Object[] objects = new Object[]{"", "", "", ""};
         FourFieldMessage defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 4:
         return new FourFieldMessage();
      case 5:
         return new SharedMessageBuilder(DEFAULT_INSTANCE);
      case 6:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   static {
      FourFieldMessage instance = new FourFieldMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(FourFieldMessage.class, instance);
   }
}
