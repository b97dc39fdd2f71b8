/*
 * Subclasses pass their ProxyConfig up once, and the final field never changes afterwards.
 */
package unnamed;

/** Base that keeps the ProxyConfig it is built with. */
public abstract class ProxyBase {
    public final ProxyConfig config;

    public ProxyBase(ProxyConfig config) {
        this.config = config;
    }
}
