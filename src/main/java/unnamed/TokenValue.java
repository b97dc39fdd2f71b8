/*
 * Wraps a string, comparing and hashing by it and printing as it; equals accepts a null value
 * through areEqual, while hashCode throws on one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TokenValue {
    public final String value;

    public TokenValue(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (obj instanceof TokenValue) {
            String otherValue = ((TokenValue) obj).value;
            return Intrinsics.areEqual(this.value, otherValue);
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return this.value;
    }
}
