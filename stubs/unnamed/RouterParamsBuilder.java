// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

/** Builds router params. */
public class RouterParamsBuilder {
    public boolean mediaTransferReceiverEnabled;
    public boolean mediaTransferReceiverExplicitlySet;
    public boolean transferToLocalEnabled;
    public boolean outputSwitcherEnabled;
    public boolean restrictedToSelfProviders;
}
