/*
 * Base for items switched on and off against a shared ObservableData. setActive keeps that
 * object's activeCount in step with how many items are on, and each switch to on makes the data
 * dispatch this item. Subclasses report readiness through isReady and may react through
 * onActivated and onEvent.
 */
package unnamed;

public abstract class ActivatableItem {
    public boolean active;
    public int priority;
    public final ObservableData counter;
    public final DataObserver handler;

    public ActivatableItem(ObservableData counter, DataObserver handler) {
        this.counter = counter;
        this.priority = -1;
        this.handler = handler;
    }

    public abstract boolean isReady();

    public void onActivated() {
    }

    public boolean onEvent(OwnerHandle owner) {
        return false;
    }

    public final void setActive(boolean active) {
        if (active != this.active) {
            this.active = active;
            // Turning on adds one and turning off subtracts one; e.g. a count of 2 with this item
            // turning off becomes 1.
            int i = active ? 1 : -1;
            ObservableData counter = this.counter;
            int previous = counter.activeCount;
            counter.activeCount = i + previous;
            // Only a call that finds changingActiveState clear runs the settle loop, and the
            // finally clears the flag even if the loop exits by exception.
            if (!counter.changingActiveState) {
                counter.changingActiveState = true;
                // loop until the active count stops changing
                try {
                    while (true) {
                        int current = counter.activeCount;
                        if (previous == current) {
                            break;
                        }
                        previous = current;
                    }
                } finally {
                    counter.changingActiveState = false;
                }
            }
            // Dispatch happens only on a switch to on; a switch off just lowers the count.
            if (this.active) {
                counter.dispatchValue(this);
            }
        }
    }
}
