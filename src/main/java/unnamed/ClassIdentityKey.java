/*
 * Key type whose instances all compare equal and share one hash, so any two act as the same key.
 */
package unnamed;

import java.util.Objects;

public final class ClassIdentityKey implements KeyMarker {

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassIdentityKey);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(ClassIdentityKey.class);
    }
}
