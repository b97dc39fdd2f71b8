/*
 * Holds one untyped, mutable delegate field and nothing else.
 */
package unnamed;

/** Owner of a delegate that leads to an index callback. */
public class CallbackHost {
    public Object delegate;
}
