/*
 * Lets a DataStore collection free its shared source with one call.
 */
package unnamed

/** A source shared by the collectors of a DataStore; released when a collection ends. */
fun interface SharedSource {
    fun release()
}
