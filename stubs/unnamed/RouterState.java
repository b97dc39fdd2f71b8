// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** Router state seen by the Cast context. */
public class RouterState {
    public boolean mediaTransferEnabled;
}
