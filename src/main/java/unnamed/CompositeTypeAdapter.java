package unnamed;

import com.dexterous.flutterlocalnotifications.RuntimeTypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CompositeTypeAdapter extends TypeConverter {
    // 0: map adapter, 1: runtime subtype adapter, 2: runtime-type wrapper
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object factory;

    public CompositeTypeAdapter(ConstructorSource gsonContext, JsonContext jsonSerializationContext, Type keyType, TypeConverter keyAdapter,
                                Type valueType, TypeConverter valueAdapter, InstanceFactory constructor) {
        super();
        this.kind = 0;
        this.primary = new CompositeTypeAdapter(jsonSerializationContext, keyAdapter, keyType);
        this.secondary = new CompositeTypeAdapter(jsonSerializationContext, valueAdapter, valueType);
        this.factory = constructor;
    }

    public CompositeTypeAdapter(JsonContext callback, TypeConverter secondary, Type factory) {
        super();
        this.kind = 2;
        this.primary = callback;
        this.secondary = secondary;
        this.factory = factory;
    }

    public CompositeTypeAdapter(RuntimeTypeAdapterFactory factory, LinkedHashMap subtypeToDelegate,
                                LinkedHashMap labelToDelegate) {
        super();
        this.kind = 1;
        this.factory = factory;
        this.primary = subtypeToDelegate;
        this.secondary = labelToDelegate;
    }

    @Override
    public final Object read(JsonInput reader) throws JsonFormatException, MalformedURLException, UnknownHostException {
        switch (this.kind) {
            case 0: {
                int token = reader.peek();
                Map map;
                if (token == 9) {
                    reader.nextNull();
                    map = null;
                } else {
                    map = (Map) ((InstanceFactory) this.factory).construct();
                    if (token == 1) {
                        // entries written as [key, value] arrays
                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginArray();
                            Object key = ((TypeConverter) ((CompositeTypeAdapter) this.primary).secondary).read(reader);
                            if (map.put(key, ((TypeConverter) ((CompositeTypeAdapter) this.secondary).secondary).read(reader)) != null) {
                                throw new JsonSyntaxError("duplicate key: " + key);
                            }
                            reader.endArray();
                        }
                        reader.endArray();
                    } else {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            ReaderAccess.INSTANCE.getClass();
                            // promote the next property name to a value so it can be read as a key
                            if (reader instanceof TreeInput) {
                                TreeInput treeReader = (TreeInput) reader;
                                treeReader.expect(5);
                                Map.Entry entry = (Map.Entry) ((Iterator) treeReader.peekStack()).next();
                                treeReader.push(entry.getValue());
                                treeReader.push(new JsonScalar((String) entry.getKey()));
                            } else {
                                int peeked = reader.peeked;
                                if (peeked == 0) {
                                    peeked = reader.doPeek();
                                }
                                if (peeked == 13) {
                                    reader.peeked = 9;
                                } else if (peeked == 12) {
                                    reader.peeked = 8;
                                } else {
                                    if (peeked != 14) {
                                        throw reader.unexpectedToken("a name");
                                    }
                                    reader.peeked = 10;
                                }
                            }
                            Object key = ((TypeConverter) ((CompositeTypeAdapter) this.primary).secondary).read(reader);
                            if (map.put(key, ((TypeConverter) ((CompositeTypeAdapter) this.secondary).secondary).read(reader)) != null) {
                                throw new JsonSyntaxError("duplicate key: " + key);
                            }
                        }
                        reader.endObject();
                    }
                }
                return map;
            }
            case 1:
                JsonNode element = JsonParsing.parse(reader);
                JsonObjectNode object = element.asObject();
                RuntimeTypeAdapterFactory typeFactory = (RuntimeTypeAdapterFactory) this.factory;
                String typeFieldName = RuntimeTypeAdapterFactory.c(typeFactory);
                JsonNode labelElement = (JsonNode) object.members.remove(typeFieldName);
                if (labelElement == null) {
                    throw new JsonMappingException("cannot deserialize " + RuntimeTypeAdapterFactory.a(typeFactory)
                            + " because it does not define a field named " + RuntimeTypeAdapterFactory.c(typeFactory));
                }
                String label = labelElement.asString();
                LinkedHashMap map = (LinkedHashMap) this.primary;
                TypeConverter delegate = (TypeConverter) map.get(label);
                if (delegate != null) {
                    try {
                        TreeInput treeReader = new TreeInput(TreeInput.UNREADABLE_READER);
                        Object[] stack = new Object[32];
                        treeReader.stack = stack;
                        treeReader.stackSize = 0;
                        treeReader.pathNames = new String[32];
                        treeReader.pathIndices = new int[32];
                        treeReader.push(element);
                        return delegate.read(treeReader);
                    } catch (IOException e) {
                        throw new JsonSyntaxError(e);
                    }
                }
                throw new JsonMappingException("cannot deserialize " + RuntimeTypeAdapterFactory.a(typeFactory) + " subtype named "
                        + label + "; did you forget to register a subtype?");
            default:
                return ((TypeConverter) this.secondary).read(reader);
        }
    }

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        int kind = this.kind;
        TypeConverter delegate;
        Object obj = this.secondary;
        Object obj2 = this.factory;
        switch (kind) {
            case 0: {
                Map map = (Map) value;
                CompositeTypeAdapter valueAdapter = (CompositeTypeAdapter) obj;
                if (map == null) {
                    writer.nullValue();
                } else {
                    writer.beginObject();
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        writer.name(String.valueOf(entry.getKey()));
                        valueAdapter.write(writer, entry.getValue());
                    }
                    writer.endObject();
                }
                break;
            }
            case 1: {
                Class<?> cls = value.getClass();
                RuntimeTypeAdapterFactory typeFactory = (RuntimeTypeAdapterFactory) obj2;
                String str = (String) RuntimeTypeAdapterFactory.b(typeFactory).get(cls);
                TypeConverter subtypeDelegate = (TypeConverter) ((LinkedHashMap) obj).get(cls);
                if (subtypeDelegate != null) {
                    JsonNode serialized = null;
                    try {
                        TreeOutput treeWriter = new TreeOutput();
                        subtypeDelegate.write(treeWriter, value);
                        ArrayList arrayList = treeWriter.stack;
                        if (arrayList.isEmpty()) {
                            serialized = treeWriter.product;
                        } else {
                            throw new IllegalStateException("Expected one JSON element but was " + arrayList);
                        }
                    } catch (IOException e) {
                        throw new JsonSyntaxError(e);
                    }
                    JsonObjectNode serializedObject = serialized.asObject();
                    LinkedEntryMap members = serializedObject.members;
                    if (members.containsKey(RuntimeTypeAdapterFactory.c(typeFactory))) {
                        throw new JsonMappingException("cannot serialize " + cls.getName() + " because it already defines a field named " + RuntimeTypeAdapterFactory.c(typeFactory));
                    }
                    JsonObjectNode result = new JsonObjectNode();
                    String typeFieldName = RuntimeTypeAdapterFactory.c(typeFactory);
                    JsonScalar label = new JsonScalar(str);
                    LinkedEntryMap resultMembers = result.members;
                    resultMembers.put(typeFieldName, label);
                    Iterator it2 = ((EntrySetView) members.entrySet()).iterator();
                    while (((EntryIterator) it2).hasNext()) {
                        Map.Entry entry2 = ((EntryIterator) it2).nextEntry();
                        String str2 = (String) entry2.getKey();
                        JsonNode member = (JsonNode) entry2.getValue();
                        if (member == null) {
                            member = JsonNullNode.INSTANCE;
                        }
                        resultMembers.put(str2, member);
                    }
                    BuiltinConverters.JSON_NODE.getClass();
                    JsonNodeConverter.writeNode(writer, result);
                    break;
                } else {
                    throw new JsonMappingException("cannot serialize " + cls.getName() + "; did you forget to register a subtype?");
                }
            }
            default: {
                delegate = (TypeConverter) this.secondary;
                Type type = (Type) this.factory;
                Type runtimeType;
                if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
                    runtimeType = value.getClass();
                } else {
                    runtimeType = type;
                }
                if (runtimeType != type) {
                    TypeConverter runtimeDelegate = ((JsonContext) this.primary).getConverter(new TypeDescriptor<>(runtimeType));
                    if (runtimeDelegate instanceof ReflectiveConverter) {
                        // prefer the declared adapter unless it is itself reflective
                        TypeConverter current;
                        TypeConverter next;
                        for (current = delegate; current instanceof DelegatingConverter; current = next) {
                            next = ((DelegatingConverter) current).serializationDelegate();
                            if (next == current) {
                                break;
                            }
                        }
                        if (current instanceof ReflectiveConverter) {
                            delegate = runtimeDelegate;
                        }
                    } else {
                        delegate = runtimeDelegate;
                    }
                }
                delegate.write(writer, value);
            }
        }
    }
}
