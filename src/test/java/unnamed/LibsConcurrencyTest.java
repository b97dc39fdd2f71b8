/*
 * Checks concurrency helpers. AsyncResultFuture is tested for completion, waking waiters, running
 * listeners and cancelling, and several continuation classes are tested for passing a resumed
 * value into a SuspendRunner or lambda and handing the result to the completion. DispatchFunction
 * packs unrelated operations into one class selected by an integer kind, and each assertion pins
 * one kind, including its writes to static fields of AudioSwitchManager and LKAudioSwitchManager.
 * PostedCallback is checked to deliver only after the main looper runs.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.twilio.audioswitch.AudioDevice;

import io.livekit.plugin.LKAudioSwitchManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Futures, continuations, DispatchFunction and PostedCallback. */
@RunWith(RobolectricTestRunner.class)
public class LibsConcurrencyTest {
    @Test
    public void futureCompletesWakesWaiterAndRunsListeners() throws Exception {
        AsyncResultFuture future = new AsyncResultFuture() {};
        List<String> events = new ArrayList<>();
        // Runnable::run is a direct executor, so the listener runs on whichever thread completes
        // the future.
        future.addListener(() -> events.add("listener"), Runnable::run);
        // The 50 ms delay lets the main thread usually be blocked in get() by the time set runs.
        Thread setter = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            future.set("done");
        });
        setter.start();
        assertEquals("done", future.get());
        // The waiter wakes before the setter runs the listeners: wait for the setter to finish.
        setter.join(30_000);
        assertEquals(List.of("listener"), events);
        // A second set returns false and leaves the first value in place.
        assertFalse(future.set("again"));
        // A listener added after completion runs immediately on the direct executor, before
        // addListener returns.
        future.addListener(() -> events.add("late"), Runnable::run);
        assertEquals(List.of("listener", "late"), events);
    }

    @Test
    public void timedOutWaiterIsRemovedAndCancelFails() throws Exception {
        AsyncResultFuture future = new AsyncResultFuture() {};
        // The timed-out get removes its waiter, leaving waiters null. The incomplete future can
        // still be cancelled, after which get throws CancellationException.
        assertThrows(TimeoutException.class, () -> future.get(10, TimeUnit.MILLISECONDS));
        assertNull(future.waiters);
        assertTrue(future.cancel(false));
        assertTrue(future.isCancelled());
        assertThrows(CancellationException.class, future::get);
    }

    @Test
    public void continuationsResumeTheirOwners() {
        List<Object> resumed = new ArrayList<>();
        Continuation<Object> completion = new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                resumed.add(result);
            }
        };
        SuspendRunner runner = new SuspendRunner() {
            public Object process(Continuation c) {
                return "process:" + ((ProcessContinuation) c).result;
            }

            public Object resumeWork(Continuation c) {
                return "resume:" + ((ResumableContinuation) c).result;
            }
        };
        // Each continuation stores the resumed value, calls back into the runner or lambda, and
        // resumes the completion with what that call returned.
        new ProcessContinuation(runner, completion).resumeWith("a");
        new ResumableContinuation(runner, completion).resumeWith("b");
        new SuspendOwnerContinuation((arg, c) -> "owner:" + ((SuspendOwnerContinuation) c).lastResult, completion).resumeWith("c");
        SuspendTaskContinuation third = new SuspendTaskContinuation(c -> "task", completion);
        third.resumeWith("d");
        // After resuming, the task continuation's state is negative.
        assertTrue(third.state < 0);
        // CoroutineState resumes its completion with an empty list.
        new CoroutineState(completion).resumeWith("e");
        assertEquals(List.of("process:a", "resume:b", "owner:c", "task", List.of()), resumed);
    }

    @Test
    public void dispatchFunctionKinds() {
        CoroutineName name = new CoroutineName("n");
        // Kind 2 combines two contexts with plus, so the dispatcher stays the interceptor.
        CoroutineContext combined = (CoroutineContext) new DispatchFunction(2).invoke(Dispatchers.getDefault(), name);
        assertEquals(Dispatchers.getDefault().plus(name), combined);
        assertSame(Dispatchers.getDefault(), combined.get(ContinuationInterceptor.Key));
        // Kind 1 joins with ", " and skips an empty prefix; kind 9 adds 1 to an int, and kind 11
        // throws IllegalStateException.
        assertEquals(name.toString(), new DispatchFunction(1).invoke("", name));
        assertEquals("a, " + name, new DispatchFunction(1).invoke("a", name));
        assertEquals(3, new DispatchFunction(9).invoke(2, name));
        assertThrows(IllegalStateException.class, () -> new DispatchFunction(11).invoke("x", name));

        // Kind 7 compares the first value and breaks ties on the second: 5 against 9 gives -1, and
        // 5 against 5 then 0 against 1 gives -1.
        assertEquals(-1, new DispatchFunction(7).invoke(new TimedEntry(5, 1), new TimedEntry(9, 0)));
        assertEquals(-1, new DispatchFunction(7).invoke(new TimedEntry(5, 0), new TimedEntry(5, 1)));

        List<AudioDevice> devices = List.of(new AudioDevice("Speakerphone"));
        // Kinds 0 and 8 return Unit. Kind 0 stores the device list in
        // AudioSwitchManager.lastDevices, and kind 8 stores the selected device in
        // LKAudioSwitchManager.lastSelected.
        assertSame(Unit.INSTANCE, new DispatchFunction(0).invoke(devices, devices.get(0)));
        assertSame(devices, AudioSwitchManager.lastDevices);
        assertSame(Unit.INSTANCE, new DispatchFunction(8).invoke(devices, devices.get(0)));
        assertSame(devices.get(0), LKAudioSwitchManager.lastSelected);

        CompletableDeferred<Object> ack = CompletableDeferredKt.CompletableDeferred(null);
        // Kind 6 cancels the update's ack with the fixed message checked below.
        new DispatchFunction(6).invoke(new PendingUpdate(ack), null);
        assertTrue(ack.isCancelled());
        assertEquals("DataStore scope was cancelled before updateData could complete",
                ack.getCompletionExceptionOrNull().getMessage());
    }

    @Test
    public void postedCallbackDeliversOnTheMainThread() {
        String[] got = new String[1];
        // run only posts the delivery; nothing arrives until the main looper is idled.
        new PostedCallback(new String[]{"ok"}, result -> got[0] = result, 0).run();
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", got[0]);
    }
}
