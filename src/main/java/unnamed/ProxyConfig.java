package unnamed;

/** Configuration a ProxyBase is built with. */
public class ProxyConfig {
}
