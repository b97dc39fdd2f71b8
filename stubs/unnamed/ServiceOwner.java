// Stand-in for a renamed part of Play services (not served).
package unnamed;

/** Owner of a service connection. */
public class ServiceOwner {
}
