/*
 * Each constant's ordinal is its stored code, so inserting or reordering constants changes the
 * meaning of saved values.
 */
package unnamed;

/** Why events were dropped; stored as codes 0 to 6 in this order. */
public enum DropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
}
