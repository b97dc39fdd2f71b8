/*
 * valuesEqual and valueHash are thin entry points onto deepEquals and deepHash, which recurse
 * through arrays, lists and maps so structurally equal values compare and hash alike. Primitive
 * arrays of one element type compare by content, object arrays are viewed as lists, and doubles
 * get special handling so equality and hashing stay consistent.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Pigeon's deep equality and hash for wire values (arrays, lists and maps by content). */
public final class ValueUtils {
    private ValueUtils() {}

    public static boolean valuesEqual(Object a, Object b) {
        return deepEquals(a, b);
    }

    public static int valueHash(Object value) {
        return deepHash(value);
    }

    public static boolean deepEquals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Mixed array types, such as an int[] against a long[], fall through every test to equals,
        // which for arrays is identity, so they are unequal.
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        if (a instanceof int[] && b instanceof int[]) return Arrays.equals((int[]) a, (int[]) b);
        if (a instanceof long[] && b instanceof long[]) return Arrays.equals((long[]) a, (long[]) b);
        if (a instanceof double[] && b instanceof double[]) return Arrays.equals((double[]) a, (double[]) b);
        // An Object[] and a List with the same items are unequal, because each branch needs both
        // sides to be of the same kind.
        if (a instanceof Object[] && b instanceof Object[]) return deepEquals(Arrays.asList((Object[]) a), Arrays.asList((Object[]) b));
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) {
                if (!deepEquals(x.get(i), y.get(i))) return false;
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> x = (Map<?, ?>) a;
            Map<?, ?> y = (Map<?, ?>) b;
            if (x.size() != y.size()) return false;
            for (Map.Entry<?, ?> e : x.entrySet()) {
                // containsKey is checked first so that a key mapped to null in x is not matched by
                // a key missing from y.
                if (!y.containsKey(e.getKey()) || !deepEquals(e.getValue(), y.get(e.getKey()))) return false;
            }
            return true;
        }
        if (a instanceof Double && b instanceof Double) {
            // NaN equals NaN, and 0.0 equals -0.0
            double x = (Double) a;
            double y = (Double) b;
            return x == y || (Double.isNaN(x) && Double.isNaN(y));
        }
        return a.equals(b);
    }

    public static int deepHash(Object value) {
        if (value == null) return 0;
        if (value instanceof byte[]) return Arrays.hashCode((byte[]) value);
        if (value instanceof int[]) return Arrays.hashCode((int[]) value);
        if (value instanceof long[]) return Arrays.hashCode((long[]) value);
        if (value instanceof double[]) return Arrays.hashCode((double[]) value);
        if (value instanceof Object[]) return deepHash(Arrays.asList((Object[]) value));
        if (value instanceof List) {
            int result = 1;
            // Same 31-based fold as List.hashCode but over deep hashes; for example [1, 2] gives
            // 31 * (31 * 1 + 1) + 2 = 994.
            for (Object item : (List<?>) value) result = 31 * result + deepHash(item);
            return result;
        }
        if (value instanceof Map) {
            int result = 0;
            // A sum of key-xor-value hashes does not depend on iteration order, matching the
            // unordered map comparison in deepEquals.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) result += deepHash(e.getKey()) ^ deepHash(e.getValue());
            return result;
        }
        if (value instanceof Double) {
            double d = (Double) value;
            // 0.0 and -0.0 both hash to 0 because deepEquals treats them as equal while
            // Double.hashCode does not; all NaNs share Double.hashCode's canonical value.
            return d == 0.0 ? 0 : Double.hashCode(d);
        }
        return value.hashCode();
    }
}
