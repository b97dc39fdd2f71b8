/*
 * Adapts one Kotlin one-argument function to two callers, and kind decides how the value is used;
 * owner is read only by kind 1, while target is read by both kinds.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Kind-switched callback. Kind 0: a decoded bitmap into the ImageView target. Kind 1: local_auth's completion handler (owner BiometricAuthenticator, target its continuation). */
public final class ImageLoadCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ImageLoadCallback(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                ((android.widget.ImageView) target).setImageBitmap((android.graphics.Bitmap) value);
                break;
            case 1:
                // The flag is cleared atomically before resuming, so of several completions only
                // the first reaches the continuation; a later one, or one arriving after the flag
                // was already false, is dropped.
                if (((BiometricAuthenticator) owner).inProgress.compareAndSet(true, false)) {
                    ((Continuation<Object>) target).resumeWith(value);
                }
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
