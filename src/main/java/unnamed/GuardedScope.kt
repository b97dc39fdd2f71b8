/*
 * Subclasses supply runInScope. The closed flag is atomic, so a close on one thread is seen by the
 * others.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/** A DataStore file read/write scope: usable until closed, runs its body on [context]. */
abstract class GuardedScope(@JvmField val context: CoroutineContext) {
    @JvmField
    val closed = AtomicBoolean(false)

    abstract suspend fun runInScope(): Any?
}
