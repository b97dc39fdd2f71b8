// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

import android.os.Bundle;

/** Router params. */
public class RouterParams {
    public final boolean mediaTransferReceiverEnabled;
    public final boolean mediaTransferReceiverExplicitlySet;
    public final boolean transferToLocalEnabled;
    public final boolean outputSwitcherEnabled;
    public final boolean restrictedToSelfProviders;
    /**
     * This is always null here; androidx's MediaRouterParams takes its extras from the builder.
     */
    public final Bundle extras = null;

    public RouterParams(RouterParamsBuilder builder) {
        this.mediaTransferReceiverEnabled = builder.mediaTransferReceiverEnabled;
        this.mediaTransferReceiverExplicitlySet = builder.mediaTransferReceiverExplicitlySet;
        this.transferToLocalEnabled = builder.transferToLocalEnabled;
        this.outputSwitcherEnabled = builder.outputSwitcherEnabled;
        this.restrictedToSelfProviders = builder.restrictedToSelfProviders;
    }
}
