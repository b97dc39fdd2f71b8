/*
 * Holds the latest value and pushes it to an observer's handler, but only when dispatchValue finds
 * that observer both active and ready.
 */
package unnamed;

/** Observable value with a count of active observers; dispatches the value to ready observers. */
public class ObservableData {
    public int activeCount;
    public boolean changingActiveState;
    /**
     * Passed as-is to onChanged, including null.
     */
    public Object value;

    public void dispatchValue(ActivatableItem item) {
        if (item.active && item.isReady()) {
            item.handler.onChanged(value);
        }
    }
}
