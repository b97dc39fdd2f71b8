package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Pigeon's deep equality: arrays by content, lists and maps element-wise, NaN equal to NaN. */
public final class ValueUtils {
    public static boolean valuesEqual(Object a, Object b) {
        return deepEquals(a, b);
    }

    public static int valueHash(Object value) {
        return deepHash(value);
    }

    public static boolean deepEquals(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        if (a instanceof int[] && b instanceof int[]) return Arrays.equals((int[]) a, (int[]) b);
        if (a instanceof long[] && b instanceof long[]) return Arrays.equals((long[]) a, (long[]) b);
        if (a instanceof double[] && b instanceof double[]) return Arrays.equals((double[]) a, (double[]) b);
        if (a instanceof float[] && b instanceof float[]) return Arrays.equals((float[]) a, (float[]) b);
        if (a instanceof Object[] && b instanceof Object[]) return deepEquals(Arrays.asList((Object[]) a), Arrays.asList((Object[]) b));
        if (a instanceof List && b instanceof List) {
            List<?> la = (List<?>) a;
            List<?> lb = (List<?>) b;
            if (la.size() != lb.size()) return false;
            for (int i = 0; i < la.size(); i++) {
                if (!deepEquals(la.get(i), lb.get(i))) return false;
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> ma = (Map<?, ?>) a;
            Map<?, ?> mb = (Map<?, ?>) b;
            if (ma.size() != mb.size()) return false;
            for (Map.Entry<?, ?> e : ma.entrySet()) {
                if (!mb.containsKey(e.getKey()) || !deepEquals(e.getValue(), mb.get(e.getKey()))) return false;
            }
            return true;
        }
        if (a instanceof Double && b instanceof Double && ((Double) a).isNaN() && ((Double) b).isNaN()) return true;
        if (a instanceof Float && b instanceof Float && ((Float) a).isNaN() && ((Float) b).isNaN()) return true;
        return a.equals(b);
    }

    public static int deepHash(Object value) {
        if (value == null) return 0;
        if (value instanceof byte[]) return Arrays.hashCode((byte[]) value);
        if (value instanceof int[]) return Arrays.hashCode((int[]) value);
        if (value instanceof long[]) return Arrays.hashCode((long[]) value);
        if (value instanceof double[]) return Arrays.hashCode((double[]) value);
        if (value instanceof float[]) return Arrays.hashCode((float[]) value);
        if (value instanceof Object[]) return deepHash(Arrays.asList((Object[]) value));
        if (value instanceof List) {
            int result = 1;
            for (Object item : (List<?>) value) result = 31 * result + deepHash(item);
            return result;
        }
        if (value instanceof Map) {
            int result = 0;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) result += deepHash(e.getKey()) ^ deepHash(e.getValue());
            return result;
        }
        if (value instanceof Double && ((Double) value).isNaN()) return 0x7ff80000;
        if (value instanceof Float && ((Float) value).isNaN()) return 0x7fc00000;
        return value.hashCode();
    }
}
