/*
 * invoke makes a fresh copy through create, bound to the given continuation, and runs its body at
 * once; the body returns its Long directly and never suspends.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that trims the network cache to limitBytes and returns the number of evicted
 * entries as a Long.
 */
public final class TrimToSizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NetworkCacheManager cacheManager;
    public final long limitBytes;

    public TrimToSizeCoroutine(NetworkCacheManager cacheManager, long limitBytes, Continuation continuation) {
        // Arity 2: the scope receiver plus the continuation.
        super(2, continuation);
        this.cacheManager = cacheManager;
        this.limitBytes = limitBytes;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance carrying the same manager and limit.
        return new TrimToSizeCoroutine(this.cacheManager, this.limitBytes, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws.
        return ((TrimToSizeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, before any cache work starts.
        ResultKt.throwOnFailure(obj);
        // The index is loaded before the lock is taken and eviction starts.
        NetworkCacheManager.loadIndex(this.cacheManager);
        ArrayList removedPaths = new ArrayList();
        NetworkCacheManager networkCacheManager = this.cacheManager;
        Object lock = networkCacheManager.lock;
        long limit = this.limitBytes;
        long removedCount;
        // Eviction and the save request run under the manager's lock. A save is scheduled only
        // when something was evicted.
        synchronized (lock) {
            // evict fills removedPaths with the files to delete and returns how many entries it
            // removed.
            int evicted = networkCacheManager.evict(limit, null, false, removedPaths);
            if (evicted > 0) {
                networkCacheManager.scheduleIndexSave(false);
            }
            // The int count widens to long for the returned value.
            removedCount = evicted;
        }
        // Files are deleted after the lock is released, so disk work does not hold the lock.
        int size = removedPaths.size();
        for (int i = 0; i < size; i++) {
            new File((String) removedPaths.get(i)).delete();
        }
        // Boxed as Long; three evicted entries yield 3L and none yields 0L.
        return new Long(removedCount);
    }
}
