/*
 * UninitState is fixed at version -1 and ClosedState at Int.MAX_VALUE, while DataState and
 * ReadErrorState take their version from the caller.
 */
package unnamed

/** A DataStore's read state (the library keeps its own State internal). */
sealed class StoreState(@JvmField val version: Int)

class DataState(@JvmField val value: Any?, version: Int) : StoreState(version)

class ReadErrorState(@JvmField val error: Throwable, version: Int) : StoreState(version)

class UninitState : StoreState(-1)

class ClosedState(@JvmField val error: Throwable) : StoreState(Int.MAX_VALUE)
