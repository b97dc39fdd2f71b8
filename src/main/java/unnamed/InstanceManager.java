/*
 * Tracks each object three ways: a strong map keeps it alive while Dart holds it, a weak map
 * serves lookups by identifier, and an identity map leads from the object back to its identifier.
 * Every method locks the manager, so the three maps change together.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * The Pigeon instance manager of the WebView plugin: maps the identifiers Dart uses to the native
 * objects. Dart-created instances keep the identifier Dart gave; host-created ones count up from
 * 65536. Dart releases its strong reference with removeStrongReference.
 */
public class InstanceManager {
    public final HashMap<Long, Object> strongInstances = new HashMap<>();
    public final HashMap<Long, WeakReference<Object>> weakInstances = new HashMap<>();
    /**
     * Keyed by identity, so two equal but distinct objects get separate identifiers.
     */
    public final IdentityHashMap<Object, Long> identifiers = new IdentityHashMap<>();
    /**
     * clear does not reset this counter, so host identifiers keep counting up after a clear.
     */
    public long nextIdentifier = 65536;

    public synchronized void addDartCreatedInstance(Object instance, long identifier) {
        // An identifier counts as taken while its weak entry exists, even after
        // removeStrongReference has run.
        if (weakInstances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        strongInstances.put(identifier, instance);
        weakInstances.put(identifier, new WeakReference<>(instance));
        identifiers.put(instance, identifier);
    }

    public synchronized long addHostCreatedInstance(Object instance) {
        Long known = identifiers.get(instance);
        if (known != null) {
            return known;
        }
        // With no earlier host instance, the first call returns 65536 and the next returns 65537.
        long identifier = nextIdentifier++;
        addDartCreatedInstance(instance, identifier);
        return identifier;
    }

    public synchronized Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    /** The live instance under identifier, or null. */
    public synchronized Object findInstance(long identifier) {
        WeakReference<Object> ref = weakInstances.get(identifier);
        return ref == null ? null : ref.get();
    }

    /** Dart no longer holds the instance; the host keeps it only while something else does. */
    public synchronized Object removeStrongReference(long identifier) {
        // Returns the dropped instance, or null if there was no strong entry.
        return strongInstances.remove(identifier);
    }

    /** Identifiers whose instance is gone, dropped from the maps. */
    public synchronized ArrayList<Long> releaseFinalized() {
        ArrayList<Long> released = new ArrayList<>();
        // Loops over a copy of the keys because entries are removed during the loop.
        for (Long id : new ArrayList<>(weakInstances.keySet())) {
            if (weakInstances.get(id).get() == null) {
                weakInstances.remove(id);
                released.add(id);
            }
        }
        return released;
    }

    public synchronized void clear() {
        strongInstances.clear();
        weakInstances.clear();
        identifiers.clear();
    }
}
