/*
 * Stores the three parts as given in final fields, with no checks and no copy of the object array,
 * and exposes them as a MessageInfo.
 */
package unnamed;

/** A message's schema info: its default instance, the encoded info string and its objects. */
public final class RawMessageInfo implements MessageInfo {
    public final GeneratedMessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(GeneratedMessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
