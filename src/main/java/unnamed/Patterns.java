/*
 * Holds one Pattern, compiled once when the class loads and shared as a constant; the class cannot
 * be instantiated.
 */
package unnamed;

import java.util.regex.Pattern;

/** Pattern the Cast parcel readers load with their class (read, never matched). */
public final class Patterns {
    public static final Pattern PATTERN = Pattern.compile("");

    private Patterns() {
    }
}
