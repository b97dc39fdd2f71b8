/*
 * Callbacks for the three lifecycle points of one animation.
 */
package unnamed;

/** Start, end and cancel of an animation (AnimatorCallback kind 1). */
public interface AnimationListener {
    void onStart();

    void onEnd();

    void onCancel();
}
