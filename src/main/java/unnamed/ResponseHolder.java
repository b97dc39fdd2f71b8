/*
 * Callers compare a return value against PENDING by identity; as a bare Object it is equal to
 * nothing else.
 */
package unnamed;

/** A Pigeon reply callback: takes the answer of an asynchronous host call. */
public interface ResponseHolder {
    /** Returned by ProxyApi.call when the answer goes through the callback instead. */
    Object PENDING = new Object();

    void respond(Object value);
}
