/*
 * Wraps the CompletableDeferred for a queued update, so the code that applies the update can
 * resume the waiting caller.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;

/** A queued data update; completion answers its caller. */
public final class PendingUpdate {
    public final CompletableDeferred completion;

    public PendingUpdate(CompletableDeferred completion) {
        this.completion = completion;
    }
}
