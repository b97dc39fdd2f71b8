/*
 * Message with string, int, long, list and nested fields that registers its default instance and
 * answers the base class's dispatch codes the same way as the int-only message.
 */
package unnamed;

public final class ProtoStringMessage extends GeneratedMessageBase {
    private static final ProtoStringMessage DEFAULT_INSTANCE = new ProtoStringMessage();
    private ItemList extraItems;
    private int flags;
    private ItemList items;
    private String subtitle;
    private SessionInfo sessionInfo;
    private ItemList tailItems;
    private String title;
    private int retryCount;
    private long timestamp;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoStringMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoStringMessage() {
        // All three list fields share the empty list constant, and both strings start empty. A
        // fresh instance therefore holds no null lists or strings, though sessionInfo starts null.
        ItemList emptyList = ListBase.EMPTY;
        this.items = emptyList;
        this.extraItems = emptyList;
        this.tailItems = emptyList;
        this.title = "";
        this.subtitle = "";
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase other) {
        // Codes 3 to 6 map to message info, a new instance, a builder and the default instance.
        // Other codes yield null.
        int index = method - 1;
        if (index == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ProtoItem.class, "", ProtoTailItem.class, "", "", "", StatusVerifier.INSTANCE, ""});
        } else if (index == 3) {
            return new ProtoStringMessage();
        } else if (index == 4) {
            return new SharedMessageBuilder(DEFAULT_INSTANCE);
        } else {
            return index != 5 ? null : DEFAULT_INSTANCE;
        }
    }
}
