/*
 * Keeps inset data for ten single-bit inset types, each stored at the slot given by
 * ApiSetup.typeIndex. On construction it copies each type's main and extra rectangle lists from
 * the InsetsSource into arrays. setInset records one Insets value for every type bit in a mask.
 * applyInsets then passes a combined system inset, and the insets stored for types 16, 32 and 64
 * when present, to the overridable apply methods.
 */
package unnamed;

import android.graphics.Rect;

import androidx.core.graphics.Insets;

import java.util.List;

public abstract class InsetsCache {
    public final InsetsSource provider;
    /**
     * Ten slots, one for each type bit from 1 to 512.
     */
    public final Rect[][] mainRects = new Rect[10][];
    public final Rect[][] extraRects = new Rect[10][];
    /**
     * Stays null until the first setInset call, and applyInsets does nothing while it is null.
     */
    public Insets[] insets;

    public InsetsCache() {
        this(new InsetsSource());
    }

    public InsetsCache(InsetsSource provider) {
        this.provider = provider;
        this.cacheRects(provider);
    }

    public abstract InsetsSource createProvider();

    public abstract void applySystemInset(Insets inset);

    public abstract void applyLeftInset(Insets inset);

    public void applyCaptionInset(Insets inset) {
    }

    public void applyTopInset(Insets inset) {
    }

    public void applyTappableInset(Insets inset) {
    }

    public final void applyInsets() {
        Insets[] insets = this.insets;
        if (insets != null) {
            // A slot that was never set falls back to the provider: slot 0 to its type 1 insets
            // and slot 1 to its type 2 insets. Insets.max then takes the larger value on each
            // side. Example: (0,10,0,0) and (0,24,0,48) give (0,24,0,48).
            Insets first = insets[0];
            Insets second = insets[1];
            InsetsSource provider = this.provider;
            if (second == null) {
                second = provider.impl.getInsets(2);
            }

            if (first == null) {
                first = provider.impl.getInsets(1);
            }

            this.applySystemInset(Insets.max(first, second));
            Insets inset = this.insets[ApiSetup.typeIndex(16)];
            if (inset != null) {
                this.applyCaptionInset(inset);
            }

            inset = this.insets[ApiSetup.typeIndex(32)];
            if (inset != null) {
                this.applyTopInset(inset);
            }

            inset = this.insets[ApiSetup.typeIndex(64)];
            if (inset != null) {
                this.applyTappableInset(inset);
            }
        }

    }

    public void cacheRects(InsetsSource source) {
        // Walks every single type bit from 1 up to 512.
        for(int type = 1; type <= 512; type <<= 1) {
            List rects = source.impl.getRects(type);
            int index = ApiSetup.typeIndex(type);
            // The presized toArray call copies each list into its own Rect array.
            this.mainRects[index] = (Rect[])rects.toArray(new Rect[rects.size()]);
            // Type 8 gets no extra rectangles, so its extraRects slot stays null.
            if (type != 8) {
                rects = source.impl.getExtraRects(type);
                this.extraRects[index] = (Rect[])rects.toArray(new Rect[rects.size()]);
            }
        }

    }

    public void setInset(int typeMask, Insets inset) {
        if (this.insets == null) {
            this.insets = new Insets[10];
        }

        // Example: typeMask 3 stores inset in the slots for types 1 and 2. Bits above 512 are
        // ignored, and a mask of 0 only allocates the array.
        for(int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) != 0) {
                this.insets[ApiSetup.typeIndex(type)] = inset;
            }
        }

    }
}
