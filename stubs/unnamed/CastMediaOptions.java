// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** Cast options that shape the router. */
public class CastMediaOptions {
    public boolean transferToLocalEnabled;
    public boolean outputSwitcherEnabled;
    public Boolean sessionTransferEnabled;
    public boolean restrictedToSelfProviders;
}
