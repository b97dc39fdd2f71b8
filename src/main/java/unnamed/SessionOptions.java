/*
 * Holds the cast options as one immutable record. The constructor takes every value in field order
 * and stores it unchanged; nothing here reads or checks them. The two lists are stored by
 * reference, so later changes to the caller's lists show through supportedNamespaces and routeIds.
 * Nested option groups sit in launchOptions, castMediaOptions, castOptionsFlag and
 * castOptionsValue, whose contents their own types define.
 */
package unnamed;

import java.util.ArrayList;

/** SafeParcelable model read by TypedParcelCreator kind 23: cast options. */
public final class SessionOptions {
    public final String receiverApplicationId;
    /**
     * Kept as the passed list, not a copy, and may be null because the constructor does not check
     * it.
     */
    public final ArrayList<String> supportedNamespaces;
    public final boolean stopReceiverApplicationWhenEndingSession;
    public final Config launchOptions;
    public final boolean resumeSavedSession;
    public final Session castMediaOptions;
    public final boolean enableReconnectionService;
    public final double volumeDeltaBeforeIceCreamSandwich;
    public final boolean enableIpv6Support;
    public final boolean outputSwitcherEnabled;
    public final boolean transferToLocalEnabled;
    public final ArrayList<String> routeIds;
    public final boolean sessionTransferEnabled;
    public final boolean remoteToLocalEnabled;
    public final BooleanSetting castOptionsFlag;
    public final IntSetting castOptionsValue;
    /**
     * first, second and third are positional flags with no further meaning shown here. third is a
     * boxed Boolean, so unlike the other two it can be null and needs a null check before
     * unboxing.
     */
    public final boolean first;
    public final boolean second;
    public final Boolean third;

    /**
     * Arguments map one to one onto the fields in declared order. Swapping two neighbouring
     * booleans still compiles, so callers must keep the positions exact.
     */
    public SessionOptions(String receiverApplicationId, ArrayList<String> supportedNamespaces, boolean stopReceiverApplicationWhenEndingSession, Config launchOptions, boolean resumeSavedSession, Session castMediaOptions, boolean enableReconnectionService, double volumeDeltaBeforeIceCreamSandwich, boolean enableIpv6Support, boolean outputSwitcherEnabled, boolean transferToLocalEnabled, ArrayList<String> routeIds, boolean sessionTransferEnabled, boolean remoteToLocalEnabled, BooleanSetting castOptionsFlag, IntSetting castOptionsValue, boolean first, boolean second, Boolean third) {
        this.receiverApplicationId = receiverApplicationId;
        this.supportedNamespaces = supportedNamespaces;
        this.stopReceiverApplicationWhenEndingSession = stopReceiverApplicationWhenEndingSession;
        this.launchOptions = launchOptions;
        this.resumeSavedSession = resumeSavedSession;
        this.castMediaOptions = castMediaOptions;
        this.enableReconnectionService = enableReconnectionService;
        this.volumeDeltaBeforeIceCreamSandwich = volumeDeltaBeforeIceCreamSandwich;
        this.enableIpv6Support = enableIpv6Support;
        this.outputSwitcherEnabled = outputSwitcherEnabled;
        this.transferToLocalEnabled = transferToLocalEnabled;
        this.routeIds = routeIds;
        this.sessionTransferEnabled = sessionTransferEnabled;
        this.remoteToLocalEnabled = remoteToLocalEnabled;
        this.castOptionsFlag = castOptionsFlag;
        this.castOptionsValue = castOptionsValue;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
