// Stand-in for flutter_local_notifications' RuntimeTypeAdapterFactory (a pub package, not served):
// registers subtypes of a base type under labels written into a type field, and builds the
// runtime-subtype adapter (unnamed.CompositeTypeAdapter kind 1). The static baseType, subtypeToLabel
// and typeFieldName read its fields for that adapter.
package com.dexterous.flutterlocalnotifications;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CompositeTypeAdapter;

public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<?> baseType;
    private final String typeFieldName;
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    /**
     * This stub accepts a null base type or field name, whereas Gson's RuntimeTypeAdapterFactory
     * throws NullPointerException for either.
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * A null type or label is stored here without complaint, while the public factory throws
     * NullPointerException; a repeated type or label still throws IllegalArgumentException in
     * both.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    public static Class<?> baseType(RuntimeTypeAdapterFactory<?> factory) {
        return factory.baseType;
    }

    public static Map<Class<?>, String> subtypeToLabel(RuntimeTypeAdapterFactory<?> factory) {
        return factory.subtypeToLabel;
    }

    public static String typeFieldName(RuntimeTypeAdapterFactory<?> factory) {
        return factory.typeFieldName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        LinkedHashMap<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        LinkedHashMap<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }
        return new CompositeTypeAdapter(this, labelToDelegate, subtypeToDelegate).nullSafe();
    }
}
