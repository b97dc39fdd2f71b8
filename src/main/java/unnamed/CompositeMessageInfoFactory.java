/*
 * Answers message-info requests by delegating to the first factory in an ordered array that
 * supports the requested type. Both methods walk the same array in order, so a factory earlier in
 * the array takes precedence.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override
    public final MessageInfo messageInfoFor(Class messageType) {
        // The first factory whose isSupported is true wins; an empty array, or one with no match,
        // throws UnsupportedOperationException naming the type.
        MessageInfoFactory[] all = this.factories;
        int count = all.length;
        int index = 0;

        MessageInfoFactory factory;
        do {
            if (index >= count)
                throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());

            factory = all[index];
            ++index;
        } while(!factory.isSupported(messageType));

        return factory.messageInfoFor(messageType);
    }

    @Override
    public final boolean isSupported(Class messageType) {
        MessageInfoFactory[] all = factories;
        int count = all.length;

        for(int index = 0; index < count; ++index) {
            MessageInfoFactory factory = all[index];
            if (factory.isSupported(messageType)) {
                return true;
            }
        }

        return false;
    }
}
