/*
 * Single-method callback; onChanged receives the new value as an untyped Object.
 */
package unnamed;

public interface DataObserver {
    void onChanged(Object value);
}
