/*
 * A Function2 whose kind, fixed at construction, selects one of several two-argument operations,
 * mostly fold steps over coroutine context elements. These include joining element strings,
 * rebuilding a context with its interceptor last, counting elements, forwarding audio device
 * changes, failing a pending update, and ordering timed entries. Kinds 3 and 10, and any kind
 * outside 0 to 11, return the accumulator unchanged.
 */
package unnamed;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.twilio.audioswitch.AudioDevice;

import io.livekit.plugin.LKAudioSwitchManager;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletedExceptionally;

public final class DispatchFunction implements Function2 {
    /**
     * Chooses the branch in invoke; it is not validated, so unknown values take the default
     * branch.
     */
    public final int kind;

    public DispatchFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        Object result;
        switch (this.kind) {
            case 0:
                return AudioSwitchManager.onAudioDeviceChanged((List) acc, (AudioDevice) element);
            case 1:
                String joined = (String) acc;
                CoroutineContext.Element nextElement = (CoroutineContext.Element) element;
                joined.getClass();
                nextElement.getClass();
                // Joins elements with a comma and a space: folding A then B from an empty string
                // yields "A", then "A, B".
                if (joined.length() == 0) {
                    return nextElement.toString();
                }
                return joined + ", " + nextElement;
            case 2:
                CoroutineContext accumulated = (CoroutineContext) acc;
                CoroutineContext.Element added = (CoroutineContext.Element) element;
                CoroutineContext combined = added;
                accumulated.getClass();
                combined.getClass();
                // Rebuild the context so that the interceptor always stays outermost.
                CoroutineContext rest = accumulated.minusKey(added.getKey());
                if (rest != EmptyCoroutineContext.INSTANCE) {
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) rest.get(ContinuationInterceptor.Key);
                    if (interceptor == null) {
                        combined = new CombinedContext(rest, added);
                    } else {
                        CoroutineContext left = rest.minusKey(ContinuationInterceptor.Key);
                        if (left == EmptyCoroutineContext.INSTANCE) {
                            combined = new CombinedContext(combined, interceptor);
                        } else {
                            combined = new CombinedContext(new CombinedContext(left, added), interceptor);
                        }
                    }
                }
                return combined;
            case 3:
                // The cast and booleanValue throw on a non-Boolean or null accumulator; otherwise
                // the same value is returned.
                Boolean flag = (Boolean) acc;
                result = flag;
                flag.booleanValue();
                break;
            case 4:
                return ((CoroutineContext) acc).plus((CoroutineContext.Element) element);
            case 5:
                return ((CoroutineContext) acc).plus((CoroutineContext.Element) element);
            case 6:
                // Here acc is a PendingUpdate and element a throwable; the update's deferred is
                // completed exceptionally and Unit is returned.
                PendingUpdate update = (PendingUpdate) acc;
                Throwable th = (Throwable) element;
                update.getClass();
                CompletableDeferred completion = update.completion;
                // A null interceptor becomes a CancellationException, so the completion always receives
                // a throwable.
                if (th == null) {
                    th = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                completion.complete(new CompletedExceptionally(th, false));
                return Unit.INSTANCE;
            case 7:
                TimedEntry first = (TimedEntry) acc;
                TimedEntry second = (TimedEntry) element;
                // Orders by time, then by compareOrder on ties: times 5 and 9 give a diff of -4
                // and so -1, while equal times defer to compareOrder.
                long diff = first.time - second.time;
                if (diff == 0) {
                    return Integer.valueOf(first.compareOrder(second));
                }
                if (diff < 0) {
                    return -1;
                }
                return 1;
            case 8:
                return LKAudioSwitchManager.onAudioDeviceChanged((List) acc, (AudioDevice) element);
            case 9:
                int intValue = (Integer) acc;
                CoroutineContext.Element countedElement = (CoroutineContext.Element) element;
                // Counts elements: folding three elements from 0 returns 3; the element cast only
                // checks its type.
                return intValue + 1;
            case 10:
                CoroutineContext.Element keptElement = (CoroutineContext.Element) element;
                return acc;
            case 11:
                // Succeeds only with a null accumulator, returning null; any non-null accumulator
                // goes to Errors.raise.
                if (acc == null) {
                    CoroutineContext.Element checkedElement = (CoroutineContext.Element) element;
                } else {
                    Errors.raise();
                }
                return null;
            default:
                result = (FoldState) acc;
                break;
        }
        // Shared tail of kind 3 and the default: the element must still be a context element, or a
        // ClassCastException is thrown.
        CoroutineContext.Element foldedElement = (CoroutineContext.Element) element;
        return result;
    }
}
