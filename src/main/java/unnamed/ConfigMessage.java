/*
 * Holds a large configuration record as a generated message: typed fields, bit masks that record
 * which fields were set, and a dynamicMethod dispatcher through which GeneratedMessageBase reaches
 * the schema, new instances, builders and the shared default instance. Builders are always made
 * from the default instance, and createBuilderFrom then merges an existing message into one. The
 * setters shown write a field and raise its bit in presenceBits or modeFlags. addItem appends to a
 * repeated field that may have to be replaced before it can be written.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage extends GeneratedMessageBase {
    /**
     * Created by this initializer before the static block below runs, so registration receives a
     * non-null instance.
     */
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private SettingsBlock settingsBlock;
    private int mediaKind;
    private int sortOrder;
    private StringPairMessage albumInfo;
    private int itemCount;
    private FilterSpec filterSpec;
    private StringPairMessage albumEntry;
    private int pageOffset;
    private int pageSize;
    private int totalCount;
    private int retryCount;
    private int startIndex;
    private int endIndex;
    private int rank;
    private RootNode rootNode;
    private DetailInfo detailInfo;
    private DisplayInfo displayInfo;
    private LayoutInfo layoutInfo;
    private SourceInfo sourceInfo;
    private StateInfo stateInfo;
    private ExtraInfo extraInfo;
    private BooleanFlagMessage borderInfo;
    private ShadowInfo shadowInfo;
    private int shadowDepth;
    private FlagsMessage marginInfo;
    private PaddingInfo paddingInfo;
    private AlignInfo alignInfo;
    /**
     * Starts at 2; dynamicMethod overwrites it with 0 or 1 and returns it on request.
     */
    private byte initState = 2;
    private CoverInfo coverInfo;
    private int coverWidth;
    private FourFieldMessage badgeInfo;
    private boolean hidden;
    private boolean locked;
    private int status;
    private HeaderInfo headerInfo;
    private PreviewInfo previewInfo;
    private TagInfo tagInfo;
    private ActionInfo actionInfo;
    private FeatureFlagsMessage rowInfo;
    private ColumnInfo columnInfo;
    private GroupInfo groupInfo;
    private int groupCount;
    private int columnCount;
    private int rowCount;
    private TextInfo textInfo;
    private IconInfo iconInfo;
    private FooterInfo footerInfo;
    private LinkInfo linkInfo;
    private ImageInfo imageInfo;
    private ProtoStringMessage labelInfo;
    private ColorInfo colorInfo;
    private FontInfo fontInfo;
    private int presenceBits;
    private int modeFlags;
    private int extraFlags;
    private long id;
    private long timestamp;
    private int version;
    private ProtoIntMessage meta;
    private ProgressMessage progressInfo;
    private StatsInfo statsInfo;
    private ThumbInfo thumbInfo;
    private RangeInfo rangeInfo;
    private SizeInfo sizeInfo;
    private PermInfo permInfo;
    private AuthorInfo authorInfo;
    private DurationInfo durationInfo;
    private LocationInfo locationInfo;
    private int pageCount;
    private PreferenceTimestampsProto dateInfo;
    private String title = "";
    private String subtitle = "";
    private String author = "";
    private String path = "";
    private IntList nameInfo = ListBase.EMPTY;
    // Looked up by name through the schema info below.
    private ItemList zzz = ListBase.EMPTY;
    /**
     * These list fields are chained so that every one starts out referring to the same list that
     * zzz holds.
     */
    private ItemList extrasB = zzz;
    private ItemList extrasC = extrasB;
    private ItemList extrasD = extrasC;
    private ItemList extrasE = extrasD;
    private ItemList items = extrasE;
    private ItemList extrasF = extrasE;
    private ItemList extrasG = extrasF;

    static {
        // Registers the default instance for this class with GeneratedMessageBase.
        GeneratedMessageBase.registerDefaultInstance(
                ConfigMessage.class, DEFAULT_INSTANCE
        );
    }

    public static ConfigBuilder createBuilder() {
        // The cast holds because the default instance's builder comes from dynamicMethod, which
        // returns a ConfigBuilder when asked for a builder.
        return (ConfigBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static ConfigBuilder createBuilderFrom(
            ConfigMessage origMessage
    ) {
        MessageBuilder builder = DEFAULT_INSTANCE.newBuilderInstance();
        // The builder starts from the default instance, and this merge copies in the given
        // message's values.
        builder.mergeFrom(origMessage);
        return (ConfigBuilder) builder;
    }

    @Override
    public final Object dynamicMethod(
            int i10,
            GeneratedMessageBase instanceForType
    ) {
        // Works on i10 - 1: 1 returns initState, 3 the schema info, 4 a new empty message, 5 a
        // builder, 6 the default instance, and any other value, 2 included, records whether an
        // instance was passed.
        switch (i10 - 1) {
            case 0:
                return Byte.valueOf(initState);
            default:
                if (instanceForType == null) {
                    // With no instance passed, initState becomes 0, otherwise 1, and null is
                    // returned.
                    i10 = 0;
                } else {
                    i10 = 1;
                }
                initState = (byte) i10;
                return null;
            case 2:
                Object[] objects = {
                        "", "", "", "",
                        "", "", FieldTypeVerifier.TYPE_C, "",
                        "", "", "", "",
                        "", "", "", "",
                        "", "", "", "",
                        "", "", "zzz", DetailMessage.class,
                        "", SortMessage.class, "", PreferenceValueProto.class,
                        "", VisualMessage.class, "", FieldTypeVerifier.TYPE_T,
                        "", "", StringPairMessage.class, "",
                        "", FieldTypeVerifier.TYPE_A, "", "",
                        "", "", "", "",
                        "", "", FieldTypeVerifier.TYPE_R, "",
                        "", "", "", "",
                        ConfigItem.class, "", FieldTypeVerifier.TYPE_S, "",
                        "", PreferencesDataProto.class, "", ProtoFieldVerifier.FIELD_D,
                        "", "", "", ProtoFieldVerifier.FIELD_Y,
                        "", "", "", "",
                        "", "", "", "",
                        ProtoFieldVerifier.FIELD_O, "", FieldTypeVerifier.TYPE_K, "",
                        ProtoFieldVerifier.FIELD_N, "", StringFieldMessage.class, "",
                        "", "", "", "",
                        "", "", "", "",
                        "", "", "", "",
                        "", "", "", "",
                        FieldTypeVerifier.TYPE_U, "", ProtoFieldVerifier.FIELD_C, "",
                        "", ""
                };
                // The schema info pairs the default instance with the object array above.
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", objects
                );
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final DetailInfo getDetailInfo() {
        // Read into a local so the null check and the return see the same value.
        DetailInfo detailInfo = this.detailInfo;
        if (detailInfo == null) {
            // When unset, the default instance is returned, so callers get a non-null value.
            return DetailInfo.getDefaultInstance();
        }
        return detailInfo;
    }

    public final void setTimestamp(long j) {
        // Timestamp is tracked by presence value 2 (bit 1).
        presenceBits |= 2;
        this.timestamp = j;
    }

    public final void setTitle(String str) {
        // Each string setter throws NullPointerException on null before touching presenceBits, so
        // a failed call leaves the bit unset.
        Objects.requireNonNull(str);
        // Title sets presence value 2048 (bit 11); subtitle, author, page count and path below use
        // 16384, 32768, 65536 and 262144.
        presenceBits |= 2048;
        this.title = str;
    }

    public final void setSubtitle(String str) {
        Objects.requireNonNull(str);
        presenceBits |= 16384;
        this.subtitle = str;
    }

    public final void setAuthor(String str) {
        Objects.requireNonNull(str);
        presenceBits |= 32768;
        this.author = str;
    }

    public final void setPageCount(int i) {
        presenceBits |= 65536;
        this.pageCount = i;
    }

    public final void setPath(String str) {
        Objects.requireNonNull(str);
        presenceBits |= 262144;
        this.path = str;
    }

    public final void setRank(int i) {
        // Rank is tracked in modeFlags, not presenceBits; the message setters below use 4, 8,
        // 16384 and 67108864 (bit 26).
        modeFlags |= 1;
        this.rank = i;
    }

    public final void setDetailInfo(DetailInfo detailInfo) {
        // No null check here, unlike the string setters: passing null still raises the mode bit.
        this.detailInfo = detailInfo;
        modeFlags |= 4;
    }

    public final void setDisplayInfo(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
        modeFlags |= 8;
    }

    public final void addItem(ConfigItem configItem) {
        ItemList itemList = this.items;
        // If the current list is flagged immutable, it is first replaced by grow(size + size); for
        // example, a list of 3 asks for 6 and an empty list asks for 0.
        if (((ListBase) itemList).immutable) {
            int size = itemList.size();
            this.items = itemList.grow(size + size);
        }
        // Reads the field again because the branch above may have replaced it.
        this.items.add(configItem);
    }

    public final void setHeaderInfo(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
        modeFlags |= 16384;
    }

    public final void setFooterInfo(FooterInfo footerInfo) {
        this.footerInfo = footerInfo;
        modeFlags |= 67108864;
    }
}
