/*
 * Single-method callback through which an asynchronous Pigeon call delivers its outcome.
 */
package unnamed;

/**
 * Pigeon result callback: completed once with a kotlin.Result in its unboxed form, the value or
 * ResultKt.createFailure(error).
 */
public interface PigeonResultCallback {
    void complete(Object result);
}
