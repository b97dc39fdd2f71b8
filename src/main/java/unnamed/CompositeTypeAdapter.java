/*
 * Gson TypeAdapter that takes one of three roles, fixed by kind at construction. Kind 0 reads and
 * writes maps, using two nested kind-2 adapters for keys and values and an ObjectConstructor to
 * create the map. Kind 1 reads and writes polymorphic objects tagged by a label field taken from a
 * RuntimeTypeAdapterFactory. Kind 2 wraps a delegate and, when writing, may switch to the adapter
 * for the value's runtime class. What primary, secondary and factory hold depends on kind, so each
 * branch casts them to what its constructor stored.
 */
package unnamed;

import com.dexterous.flutterlocalnotifications.RuntimeTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CompositeTypeAdapter extends TypeAdapter {
    // 0: map adapter, 1: runtime subtype adapter, 2: runtime-type wrapper
    public final int kind;
    /**
     * Kind 0: the key wrapper adapter; kind 1: the label-to-adapter map; kind 2: the Gson
     * instance.
     */
    public final Object primary;
    /**
     * Kind 0: the value wrapper adapter; kind 1: the subtype-class-to-adapter map; kind 2: the
     * declared delegate.
     */
    public final Object secondary;
    /**
     * Kind 0: the map's ObjectConstructor; kind 1: the RuntimeTypeAdapterFactory; kind 2: the
     * declared Type.
     */
    public final Object factory;

    /**
     * Builds a map adapter and does not keep mapFactory. Reads use the raw key and value adapters
     * held inside the wrappers. Writes use the value wrapper and turn keys into strings.
     */
    public CompositeTypeAdapter(MapTypeAdapterFactory mapFactory, Gson context, Type keyType, TypeAdapter keyAdapter,
                                Type valueType, TypeAdapter valueAdapter, ObjectConstructor constructor) {
        super();
        this.kind = 0;
        this.primary = new CompositeTypeAdapter(context, keyAdapter, keyType);
        this.secondary = new CompositeTypeAdapter(context, valueAdapter, valueType);
        this.factory = constructor;
    }

    /**
     * Builds a runtime-type wrapper around a delegate declared for type.
     */
    public CompositeTypeAdapter(Gson context, TypeAdapter delegate, Type type) {
        super();
        this.kind = 2;
        this.primary = context;
        this.secondary = delegate;
        this.factory = type;
    }

    /**
     * Builds a label-dispatching adapter from the two delegate maps.
     */
    public CompositeTypeAdapter(RuntimeTypeAdapterFactory factory, LinkedHashMap labelToDelegate,
                                LinkedHashMap subtypeToDelegate) {
        super();
        this.kind = 1;
        this.factory = factory;
        this.primary = labelToDelegate;
        this.secondary = subtypeToDelegate;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        switch (this.kind) {
            case 0: {
                JsonToken token = reader.peek();
                Map map;
                // A JSON null gives a null map, not an empty one.
                if (token == JsonToken.NULL) {
                    reader.nextNull();
                    map = null;
                } else {
                    map = (Map) ((ObjectConstructor) this.factory).construct();
                    if (token == JsonToken.BEGIN_ARRAY) {
                        // entries written as [key, value] arrays
                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginArray();
                            Object key = ((TypeAdapter) ((CompositeTypeAdapter) this.primary).secondary).read(reader);
                            // put returns the earlier value, so a repeated key raises
                            // JsonSyntaxException; e.g. [[1,"a"],[1,"b"]] fails on the second
                            // pair.
                            if (map.put(key, ((TypeAdapter) ((CompositeTypeAdapter) this.secondary).secondary).read(reader)) != null) {
                                throw new JsonSyntaxException("duplicate key: " + key);
                            }
                            reader.endArray();
                        }
                        reader.endArray();
                    } else {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            // Lets the key adapter read the property name as if it were a value,
                            // so non-string keys such as numbers can be parsed from object names.
                            JsonReaderInternalAccess.INSTANCE.promoteNameToValue(reader);
                            Object key = ((TypeAdapter) ((CompositeTypeAdapter) this.primary).secondary).read(reader);
                            if (map.put(key, ((TypeAdapter) ((CompositeTypeAdapter) this.secondary).secondary).read(reader)) != null) {
                                throw new JsonSyntaxException("duplicate key: " + key);
                            }
                        }
                        reader.endObject();
                    }
                }
                return map;
            }
            case 1:
                // The whole object is parsed into a tree first, so the label can be removed before
                // the chosen delegate reads the rest.
                JsonElement element = Streams.parse(reader);
                JsonObject object = element.getAsJsonObject();
                RuntimeTypeAdapterFactory typeFactory = (RuntimeTypeAdapterFactory) this.factory;
                String typeFieldName = RuntimeTypeAdapterFactory.typeFieldName(typeFactory);
                // remove takes the label out so the subtype delegate never sees it; an object
                // without the label is rejected.
                JsonElement labelElement = object.remove(typeFieldName);
                if (labelElement == null) {
                    throw new JsonParseException("cannot deserialize " + RuntimeTypeAdapterFactory.baseType(typeFactory)
                            + " because it does not define a field named " + RuntimeTypeAdapterFactory.typeFieldName(typeFactory));
                }
                String label = labelElement.getAsString();
                LinkedHashMap map = (LinkedHashMap) this.primary;
                // An unregistered label finds no delegate and falls through to the error below.
                TypeAdapter delegate = (TypeAdapter) map.get(label);
                if (delegate != null) {
                    try {
                        // The delegate reads the tree with the label removed, not the original
                        // stream.
                        JsonTreeReader treeReader = new JsonTreeReader(element);
                        return delegate.read(treeReader);
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                }
                throw new JsonParseException("cannot deserialize " + RuntimeTypeAdapterFactory.baseType(typeFactory) + " subtype named "
                        + label + "; did you forget to register a subtype?");
            default:
                // Kind 2 reads always use the declared delegate; the runtime-type choice applies
                // only to writes.
                return ((TypeAdapter) this.secondary).read(reader);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        int kind = this.kind;
        TypeAdapter delegate;
        switch (kind) {
            case 0: {
                Map map = (Map) value;
                CompositeTypeAdapter valueAdapter = (CompositeTypeAdapter) this.secondary;
                if (map == null) {
                    writer.nullValue();
                } else {
                    writer.beginObject();
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        // Keys are always written as JSON names through String.valueOf; e.g. key 5
                        // becomes "5" and a null key becomes "null".
                        writer.name(String.valueOf(entry.getKey()));
                        // Values go through the kind-2 wrapper, so each one can be written with
                        // its runtime-type adapter.
                        valueAdapter.write(writer, entry.getValue());
                    }
                    writer.endObject();
                }
                break;
            }
            case 1: {
                // value must be non-null here. Both lookups match the exact class, so a subclass
                // that is not itself registered finds no delegate and is rejected.
                Class<?> cls = value.getClass();
                RuntimeTypeAdapterFactory typeFactory = (RuntimeTypeAdapterFactory) this.factory;
                String typeLabel = RuntimeTypeAdapterFactory.subtypeToLabel(typeFactory).get(cls);
                TypeAdapter subtypeDelegate = (TypeAdapter) ((LinkedHashMap) this.secondary).get(cls);
                if (subtypeDelegate != null) {
                    JsonElement serialized = null;
                    try {
                        JsonTreeWriter treeWriter = new JsonTreeWriter();
                        // The delegate writes into a tree so its output can be checked and merged
                        // with the label.
                        subtypeDelegate.write(treeWriter, value);
                        serialized = treeWriter.get();
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                    JsonObject serializedObject = serialized.getAsJsonObject();
                    // The delegate's output must not already hold the label field, or it would
                    // clash with the one added here.
                    if (serializedObject.has(RuntimeTypeAdapterFactory.typeFieldName(typeFactory))) {
                        throw new JsonParseException("cannot serialize " + cls.getName() + " because it already defines a field named " + RuntimeTypeAdapterFactory.typeFieldName(typeFactory));
                    }
                    // A fresh object puts the label first, then copies the delegate's members in
                    // their order.
                    JsonObject result = new JsonObject();
                    String typeFieldName = RuntimeTypeAdapterFactory.typeFieldName(typeFactory);
                    JsonPrimitive label = new JsonPrimitive(typeLabel);
                    result.add(typeFieldName, label);
                    Iterator it2 = serializedObject.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it2.next();
                        String memberName = (String) entry2.getKey();
                        JsonElement member = (JsonElement) entry2.getValue();
                        // A null member is stored as JsonNull so the member is kept in the output.
                        if (member == null) {
                            member = JsonNull.INSTANCE;
                        }
                        result.add(memberName, member);
                    }
                    Streams.write(result, writer);
                    break;
                } else {
                    throw new JsonParseException("cannot serialize " + cls.getName() + "; did you forget to register a subtype?");
                }
            }
            default: {
                delegate = (TypeAdapter) this.secondary;
                Type type = (Type) this.factory;
                Type runtimeType;
                // The runtime class is used only for a non-null value whose declared type is a
                // Class or TypeVariable; e.g. declared Object holding a String gives String, while
                // a parameterized type such as List<String> stays as declared.
                if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
                    runtimeType = value.getClass();
                } else {
                    runtimeType = type;
                }
                if (runtimeType != type) {
                    TypeAdapter runtimeDelegate = ((Gson) this.primary).getAdapter(TypeToken.get(runtimeType));
                    if (runtimeDelegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                        // prefer the declared adapter unless it is itself reflective
                        TypeAdapter current;
                        TypeAdapter next;
                        // Follows the chain of serialization delegates to the adapter that
                        // actually writes; the self-check stops at a delegate that returns itself.
                        for (current = delegate; current instanceof SerializationDelegatingTypeAdapter; current = next) {
                            next = ((SerializationDelegatingTypeAdapter) current).getSerializationDelegate();
                            if (next == current) {
                                break;
                            }
                        }
                        // Only a reflective declared adapter gives way to the reflective runtime
                        // one, so a custom declared adapter is kept.
                        if (current instanceof ReflectiveTypeAdapterFactory.Adapter) {
                            delegate = runtimeDelegate;
                        }
                    } else {
                        // A non-reflective runtime adapter, e.g. one registered for the subclass,
                        // replaces the declared one.
                        delegate = runtimeDelegate;
                    }
                }
                delegate.write(writer, value);
            }
        }
    }
}
