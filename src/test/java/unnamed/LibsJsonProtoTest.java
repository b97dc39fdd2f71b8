/*
 * Exercises JSON type adapters built on Gson and the message classes that extend
 * GeneratedMessageBase. The map adapter tests read and write a LinkedHashMap in both object form
 * and array-of-pairs form. The runtime-type tests check the type field that
 * RuntimeTypeAdapterFactory writes and requires. The message tests loop over every message class,
 * call dynamicMethod with small integer selectors and compare the results with the shared default
 * instance. The last test assembles a CompositeMessageInfoFactory by hand from two anonymous
 * factories to show that factory order decides which MessageInfo is returned.
 */
package unnamed;

import static org.junit.Assert.*;

import com.dexterous.flutterlocalnotifications.RuntimeTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** JSON adapters and protobuf-lite messages. */
public class LibsJsonProtoTest {
    /**
     * Empty base type that gives the factory a declared supertype; Circle is the only registered
     * subtype, and its int field r is what the JSON must carry.
     */
    static class Shape {}

    static class Circle extends Shape {
        int r;

        Circle(int r) {
            this.r = r;
        }
    }

    /**
     * Stock Gson for tests that only need its String, Integer and Shape adapters; the tagged test
     * builds its own instance.
     */
    private final Gson gson = new Gson();

    @Test
    public void mapAdapterReadsBothFormsAndRejectsDuplicates() throws Exception {
        // Takes the key and value types with their adapters, plus a map supplier;
        // LinkedHashMap::new keeps insertion order, which the serialized string checked below
        // depends on.
        CompositeTypeAdapter adapter = new CompositeTypeAdapter(null, gson, String.class, gson.getAdapter(String.class),
                Integer.class, gson.getAdapter(Integer.class), LinkedHashMap::new);
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        // The object form is written in insertion order, so a comes before b.
        assertEquals("{\"a\":1,\"b\":2}", adapter.toJson(map));
        assertEquals(Map.of("a", 1), adapter.fromJson("{\"a\":1}"));
        // An array of two-element arrays is read as key/value pairs and gives the same map as the
        // object form.
        assertEquals(Map.of("a", 1), adapter.fromJson("[[\"a\",1]]"));
        assertNull(adapter.fromJson("null"));
        // A repeated key is rejected rather than overwritten, and the message names that key.
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> adapter.fromJson("{\"a\":1,\"a\":2}"));
        assertEquals("duplicate key: a", e.getMessage());
    }

    @Test
    public void runtimeSubtypeAdapterWritesAndReadsTheTypeField() {
        // Registers Circle under the label Circle, with type as the name of the field that holds
        // the label.
        Gson tagged = new GsonBuilder().registerTypeAdapterFactory(
                RuntimeTypeAdapterFactory.of(Shape.class, "type").registerSubtype(Circle.class, "Circle")).create();
        // Passing Shape.class as the declared type routes the write through the factory, which
        // puts the type field before the subclass fields.
        String json = tagged.toJson(new Circle(2), Shape.class);
        assertEquals("{\"type\":\"Circle\",\"r\":2}", json);
        Shape back = tagged.fromJson(json, Shape.class);
        assertEquals(2, ((Circle) back).r);
        // Reading without the type field fails; only the end of the message is asserted.
        JsonParseException e = assertThrows(JsonParseException.class, () -> tagged.fromJson("{\"r\":2}", Shape.class));
        assertTrue(e.getMessage().endsWith("does not define a field named type"));
        // A label that was never registered also fails to parse.
        assertThrows(JsonParseException.class, () -> tagged.fromJson("{\"type\":\"Square\"}", Shape.class));
    }

    @Test
    public void runtimeTypeWrapperAndCyclicAdapter() throws Exception {
        // Declared Shape, value Circle: the runtime type's adapter writes the subclass's fields.
        assertEquals("{\"r\":3}", new CompositeTypeAdapter(gson, gson.getAdapter(Shape.class), Shape.class).toJson(new Circle(3)));

        // While delegate is unset, both writing and asking for the serialization delegate throw
        // IllegalStateException; once delegate is assigned, toJson and fromJson pass straight
        // through to it.
        CyclicTypeAdapter cyclic = new CyclicTypeAdapter();
        assertThrows(IllegalStateException.class, () -> cyclic.toJson(5));
        assertThrows(IllegalStateException.class, cyclic::getSerializationDelegate);
        cyclic.delegate = gson.getAdapter(Integer.class);
        assertEquals("5", cyclic.toJson(5));
        assertEquals(7, cyclic.fromJson("7"));
    }

    @Test
    public void messagesAnswerDynamicMethodAndBuild() throws Exception {
        // Each class must have a no-arg constructor reachable by reflection and must extend
        // GeneratedMessageBase, because the loop casts every new instance.
        Class<?>[] types = {BooleanFlagMessage.class, ConfigMessage.class, CountersMessage.class, FeatureFlagsMessage.class,
                FiveFieldMessage.class, FlagsMessage.class, FourFieldMessage.class, PreferenceTimestampsProto.class,
                PreferenceValueProto.class, PreferencesDataProto.class, ProgressInfoMessage.class, ProgressMessage.class,
                ProtoIntMessage.class, ProtoStringMessage.class, SettingsMessage.class, StatusMessage.class,
                StringFieldMessage.class, StringPairMessage.class};
        for (Class<?> type : types) {
            GeneratedMessageBase fresh = (GeneratedMessageBase) type.getDeclaredConstructor().newInstance();
            // Selector 6 must return the registered default instance, selector 4 a new instance
            // distinct from it, and selector 3 a RawMessageInfo whose defaultInstance is that same
            // object.
            Object defaultInstance = fresh.dynamicMethod(6, null);
            assertSame(defaultInstance, GeneratedMessageBase.getDefaultInstance(type));
            Object created = fresh.dynamicMethod(4, null);
            assertTrue(type.isInstance(created) && created != defaultInstance);
            assertSame(defaultInstance, ((RawMessageInfo) fresh.dynamicMethod(3, null)).defaultInstance);
            // Building a builder with no changes yields an object of the message's own class.
            assertSame(type, fresh.newBuilderInstance().build().getClass());
        }
        assertTrue(SettingsMessage.newBuilder() instanceof SettingsMessageBuilder);
        assertTrue(StringPairMessage.createBuilder().instance instanceof StringPairMessage);

        // An unset detail field reads back as DetailInfo's default instance, not as null.
        ConfigMessage message = (ConfigMessage) ConfigMessage.createBuilder().build();
        assertSame(DetailInfo.getDefaultInstance(), message.getDetailInfo());
        DetailInfo detail = new DetailInfo();
        message.setDetailInfo(detail);
        message.addItem(new ConfigItem());
        message.addItem(new ConfigItem());
        assertTrue(ListBase.EMPTY.isEmpty());
        assertThrows(NullPointerException.class, () -> message.setTitle(null));
        // A builder started from a message keeps the detail object that was set on it.
        assertSame(detail, ((ConfigMessage) ConfigMessage.createBuilderFrom(message).build()).getDetailInfo());
        // The memoized initialization state starts unknown (2) and is set from the argument.
        assertEquals((byte) 2, message.dynamicMethod(1, null));
        // Passing a non-null argument moves the memo from 2 to 1.
        message.dynamicMethod(2, message);
        assertEquals((byte) 1, message.dynamicMethod(1, null));
    }

    @Test
    public void builderFromMessageCopiesTheRepeatedList() {
        ConfigMessage message = (ConfigMessage) ConfigMessage.createBuilder().build();
        message.addItem(new ConfigItem());
        ConfigMessage copy = (ConfigMessage) ConfigMessage.createBuilderFrom(message).build();
        copy.addItem(new ConfigItem());
        // Reads the private items list reflectively: the original still has one element after the
        // copy gained a second, so building from a message copies the list instead of sharing it.
        assertEquals(1, ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(message, "items")).size());
    }

    /**
     * Returns a factory that supports type and any of its subclasses and always answers the given
     * info, so the test decides which factory matches.
     */
    private static MessageInfoFactory supporting(Class<?> type, MessageInfo info) {
        return new MessageInfoFactory() {
            public boolean isSupported(Class messageType) {
                return type.isAssignableFrom(messageType);
            }

            public MessageInfo messageInfoFor(Class messageType) {
                return info;
            }
        };
    }

    @Test
    public void compositeFactoryChoosesTheFirstSupporting() {
        MessageInfo statusInfo = (MessageInfo) new StatusMessage().dynamicMethod(3, null);
        MessageInfo anyInfo = new RawMessageInfo(null, "", new Object[0]);
        CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory();
        // StatusMessage matches both factories but gets statusInfo, which shows that the first
        // supporting factory wins; SettingsMessage matches only the catch-all second factory.
        composite.factories = new MessageInfoFactory[]{supporting(StatusMessage.class, statusInfo),
                supporting(GeneratedMessageBase.class, anyInfo)};
        assertSame(statusInfo, composite.messageInfoFor(StatusMessage.class));
        assertSame(anyInfo, composite.messageInfoFor(SettingsMessage.class));
        assertFalse(composite.isSupported(String.class));
        // A type that no factory supports throws, and the message carries the class name.
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> composite.messageInfoFor(String.class));
        assertEquals("No factory is available for message type: java.lang.String", e.getMessage());
    }
}
