/*
 * Lets any Java class or lambda with a plain call() serve as a Kotlin Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A call without arguments; Kotlin sees it as a () -> Any? function. */
public interface Callable0 extends Function0<Object> {
    Object call();

    /**
     * invoke forwards to call, so implementers only write call.
     */
    @Override
    default Object invoke() {
        return call();
    }
}
