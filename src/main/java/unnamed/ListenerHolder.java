/*
 * Mutable slot for one IndexCallback; null means nobody is listening.
 */
package unnamed;

public class ListenerHolder {
    public IndexCallback listener;
}
