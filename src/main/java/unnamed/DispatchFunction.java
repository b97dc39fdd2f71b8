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

/**
 * Each kind is a different two-argument step, mostly folds over context elements, with acc as the
 * running value.
 */
public final class DispatchFunction implements Function2 {
    public final int kind;

    public DispatchFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        Object result;
        switch (this.kind) {
            case 0:
                return AudioSwitchManager.c((List) acc, (AudioDevice) element);
            case 1:
                String acc2 = (String) acc;
                CoroutineContext.Element elementStr = (CoroutineContext.Element) element;
                acc2.getClass();
                elementStr.getClass();
                // Builds a comma-separated list: "" and a give "a", while "a" and b give "a, b".
                if (acc2.length() == 0) {
                    return elementStr.toString();
                }
                return acc2 + ", " + elementStr;
            case 2:
                CoroutineContext context2 = (CoroutineContext) acc;
                CoroutineContext.Element element2 = (CoroutineContext.Element) element;
                CoroutineContext combined = element2;
                context2.getClass();
                combined.getClass();
                // Rebuild the context so that the interceptor always stays outermost.
                CoroutineContext rest = context2.minusKey(element2.getKey());
                // The element's key is removed first, so the element replaces any older one with
                // the same key. An empty rest returns the element alone; otherwise any interceptor
                // found is moved to the outside.
                if (rest != EmptyCoroutineContext.INSTANCE) {
                    ContinuationInterceptor cause = (ContinuationInterceptor) rest.get(ContinuationInterceptor.Key);
                    if (cause == null) {
                        combined = new CombinedContext(rest, element2);
                    } else {
                        CoroutineContext cause3 = rest.minusKey(ContinuationInterceptor.Key);
                        if (cause3 == EmptyCoroutineContext.INSTANCE) {
                            combined = new CombinedContext(combined, cause);
                        } else {
                            combined = new CombinedContext(new CombinedContext(cause3, element2), cause);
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
                return ((CoroutineContext) acc).plus((CoroutineContext.Element) element);
            case 5:
                return ((CoroutineContext) acc).plus((CoroutineContext.Element) element);
            case 6:
                PendingUpdate update = (PendingUpdate) acc;
                Throwable th = (Throwable) element;
                update.getClass();
                CompletableDeferred completion = update.completion;
                // A null cause becomes a CancellationException, so the completion always receives
                // a throwable.
                if (th == null) {
                    th = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                completion.complete(new CompletedExceptionally(th, false));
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
                return LKAudioSwitchManager.b((List) acc, (AudioDevice) element);
            case 9:
                // Counts elements: the result is acc plus one, whatever the element is.
                int intValue = (Integer) acc;
                CoroutineContext.Element countedElement = (CoroutineContext.Element) element;
                return intValue + 1;
            case 10:
                CoroutineContext.Element keptElement = (CoroutineContext.Element) element;
                return acc;
            case 11:
                // Only a null acc is accepted; any other value goes to Errors.raise().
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
        // Kind 3 and the default reach here. The element is cast only for its type check, and acc
        // comes back unchanged.
        CoroutineContext.Element foldedElement = (CoroutineContext.Element) element;
        return result;
    }
}
