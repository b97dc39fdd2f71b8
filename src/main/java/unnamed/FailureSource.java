/*
 * Holds one mutable, untyped owner reference, which stays null until assigned.
 */
package unnamed;

/** What a kind-6 {@link WavWriter} forwards errors from; its owner is a {@link ListenerHub}. */
public final class FailureSource {
    public Object owner;
}
