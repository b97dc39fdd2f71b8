package unnamed;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;

import io.livekit.plugin.LKAudioSwitchManager;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;

/**
 * Each kind is a different two-argument step, mostly folds over context elements, with acc as the
 * running value.
 */
public final class DispatchFunction implements SuspendFunction2 {
    public final int kind;

    public DispatchFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        Object result;
        switch (this.kind) {
            case 0:
                return AudioSwitchManager.c((List) acc, (AudioOutputDevice) element);
            case 1:
                String acc2 = (String) acc;
                ExecutionContextElement elementStr = (ExecutionContextElement) element;
                acc2.getClass();
                elementStr.getClass();
                // Builds a comma-separated list: "" and a give "a", while "a" and b give "a, b".
                if (acc2.length() == 0) {
                    return elementStr.toString();
                }
                return acc2 + ", " + elementStr;
            case 2:
                ExecutionContext context2 = (ExecutionContext) acc;
                ExecutionContextElement element2 = (ExecutionContextElement) element;
                ExecutionContext combined = element2;
                context2.getClass();
                combined.getClass();
                // Rebuild the context so that the interceptor always stays outermost.
                ExecutionContext rest = context2.without(element2.getKey());
                // The element's key is removed first, so the element replaces any older one with
                // the same key. An empty rest returns the element alone; otherwise any interceptor
                // found is moved to the outside.
                if (rest != EmptyExecutionContext.INSTANCE) {
                    Interceptor cause = (Interceptor) rest.find(InterceptorKey.INSTANCE);
                    if (cause == null) {
                        combined = new CombinedExecutionContext(element2, rest);
                    } else {
                        ExecutionContext cause3 = rest.without(InterceptorKey.INSTANCE);
                        if (cause3 == EmptyExecutionContext.INSTANCE) {
                            combined = new CombinedExecutionContext(cause, combined);
                        } else {
                            combined = new CombinedExecutionContext(cause, new CombinedExecutionContext(element2, cause3));
                        }
                    }
                }
                return combined;
            case 3:
                Boolean flag = (Boolean) acc;
                result = flag;
                flag.booleanValue();
                break;
            case 4:
                return ((ExecutionContext) acc).plus((ExecutionContextElement) element);
            case 5:
                return ((ExecutionContext) acc).plus((ExecutionContextElement) element);
            case 6:
                PendingUpdate update = (PendingUpdate) acc;
                Throwable th = (Throwable) element;
                update.getClass();
                CompletionHandle completion = update.completion;
                // A null cause becomes a CancellationException, so the completion always receives
                // a throwable.
                if (th == null) {
                    th = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                completion.complete(new FailedOutcome(th, false));
                return Unit.INSTANCE;
            case 7:
                TimedEntry first = (TimedEntry) acc;
                TimedEntry second = (TimedEntry) element;
                // Orders by time and falls back to compareOrder on equal times. For example, times
                // 5 and 9 give -1.
                long diff = first.time - second.time;
                if (diff == 0) {
                    return Integer.valueOf(first.compareOrder(second));
                }
                if (diff < 0) {
                    return -1;
                }
                return 1;
            case 8:
                return LKAudioSwitchManager.b((List) acc, (AudioOutputDevice) element);
            case 9:
                // Counts elements: the result is acc plus one, whatever the element is.
                int intValue = (Integer) acc;
                ExecutionContextElement countedElement = (ExecutionContextElement) element;
                return intValue + 1;
            case 10:
                ExecutionContextElement keptElement = (ExecutionContextElement) element;
                return acc;
            case 11:
                // Only a null acc is accepted; any other value goes to Errors.raise().
                if (acc == null) {
                    ExecutionContextElement checkedElement = (ExecutionContextElement) element;
                } else {
                    Errors.raise();
                }
                return null;
            default:
                result = (FoldState) acc;
                break;
        }
        // Kind 3 and the default reach here. The element is cast only for its type check, and acc
        // comes back unchanged.
        ExecutionContextElement foldedElement = (ExecutionContextElement) element;
        return result;
    }
}
