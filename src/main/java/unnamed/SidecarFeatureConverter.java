/*
 * Converts a sidecar display feature into a FoldFeature or null, checking bounds, then type, then
 * shape.
 */
package unnamed;

import android.graphics.Rect;

import androidx.window.sidecar.SidecarDisplayFeature;

/** Turns a sidecar display feature into a fold feature. */
public final class SidecarFeatureConverter {
    /** Null for an unknown type or bounds that cannot be a fold or hinge. */
    public static FoldFeature toDisplayFeature(SidecarDisplayFeature feature) {
        Rect bounds = feature.getRect();
        if (bounds.width() == 0 && bounds.height() == 0) {
            return null;
        }
        int type;
        switch (feature.getType()) {
            case SidecarDisplayFeature.TYPE_FOLD:
                type = FoldFeature.TYPE_FOLD;
                break;
            case SidecarDisplayFeature.TYPE_HINGE:
                type = FoldFeature.TYPE_HINGE;
                break;
            default:
                return null;
        }
        // A fold spans the whole window in one direction, so it must be a line or a band.
        if (type == FoldFeature.TYPE_FOLD && bounds.width() != 0 && bounds.height() != 0) {
            return null;
        }
        // Copies the rect so the result does not share the feature's Rect object.
        return new FoldFeature(new Rect(bounds), type);
    }
}
