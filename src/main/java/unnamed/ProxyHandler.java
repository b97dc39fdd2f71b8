/*
 * Adds nothing to ProxyBase; the constructor only passes the ProxyConfig on.
 */
package unnamed;

public final class ProxyHandler extends ProxyBase {
    public ProxyHandler(ProxyConfig config) {
        super(config);
    }
}
