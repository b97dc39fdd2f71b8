/*
 * Static string and hash helpers; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/** Small string and hash helpers. */
public final class StringConcat {
    private StringConcat() {}

    public static String concat(String a, String b) {
        return a + b;
    }

    /** (h + hash of o) * m, with 0 for null. */
    public static int mixHash(int h, Object o, int m) {
        // Uses int arithmetic, so large sums wrap. For example, h 1, hash 5 and m 31 give (1 + 5)
        // * 31 = 186.
        return (h + (o == null ? 0 : o.hashCode())) * m;
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static void appendPairs(StringBuilder builder, String name1, Object value1, String name2, Object value2) {
        builder.append(name1).append(value1).append(name2).append(value2);
    }
}
