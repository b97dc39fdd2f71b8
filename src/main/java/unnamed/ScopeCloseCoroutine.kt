package unnamed

import kotlinx.coroutines.withContext

/** Runs one of two coroutine bodies, selected by [mode]. */
class ScopeCloseCoroutine private constructor(private val mode: Int, private val source: SharedSource?) {
    constructor(source: SharedSource) : this(0, source)

    constructor() : this(1, null)

    /**
     * Mode 0 ignores both arguments and returns Unit. Mode 1 reads only first.
     */
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        return when (mode) {
            // Completion handler: releases the shared source once collection ends.
            0 -> {
                (source as SharedSource).release()
                Unit
            }
            else -> closeScope(first as GuardedScope)
        }
    }

    private suspend fun closeScope(scope: GuardedScope): Any? {
        // An open scope runs its body on its own context and returns that result. A closed one
        // throws instead.
        return if (!scope.closed.get()) {
            withContext(scope.context) { scope.runInScope() }
        } else {
            throw IllegalStateException("This scope has already been closed.")
        }
    }
}
