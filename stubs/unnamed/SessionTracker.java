// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** Tracks Cast sessions. */
public class SessionTracker {
}
