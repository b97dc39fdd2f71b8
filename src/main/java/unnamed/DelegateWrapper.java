/*
 * Holds one mutable object reference, target, with no behaviour of its own.
 */
package unnamed;

public class DelegateWrapper {
    public Object target;
}
