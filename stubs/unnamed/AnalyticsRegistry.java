// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** The process's analytics registry. */
public class AnalyticsRegistry {
    public static AnalyticsRegistry instance;
    public final int kind;

    public AnalyticsRegistry(int kind) {
        this.kind = kind;
    }
}
