/*
 * Declares six tiers; their declaration order fixes each constant's ordinal.
 */
package unnamed;

/** Quality-of-service tier of a log request. */
public enum QosTier {
    DEFAULT,
    UNMETERED_ONLY,
    UNMETERED_OR_DAILY,
    FAST_IF_RADIO_AWAKE,
    NEVER,
    UNRECOGNIZED
}
