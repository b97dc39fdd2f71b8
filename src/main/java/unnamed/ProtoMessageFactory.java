package unnamed;

/** A message's schema info: its default instance, the encoded info string and its objects. */
public final class ProtoMessageFactory implements MessageInfo {
    public final GeneratedMessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoMessageFactory(GeneratedMessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
