/*
 * Ease-out curve (t − 1)^5 + 1: 0 maps to 0, 1 to 1, and 0.5 to 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float temp = input - 1.0f;
        return temp * temp * temp * temp * temp + 1.0f;
    }
}
