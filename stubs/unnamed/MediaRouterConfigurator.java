// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** Applies Cast options to the media router. */
public class MediaRouterConfigurator {
    public static final CastLogger LOG = new CastLogger("MediaRouterProxy");
    public boolean receiverInManifest;
    public boolean outputSwitcherEnabled;
    public boolean showSystemSwitcher;
    public Object mediaRouter;
    public CastMediaOptions castOptions;
    public RouterState routerState;
}
