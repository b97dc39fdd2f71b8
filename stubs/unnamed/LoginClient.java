// Stand-in for a renamed part of Play services (not served).
package unnamed;

/** A client whose service is a {@link LoginService}. */
public interface LoginClient {
    Object getService();
}
