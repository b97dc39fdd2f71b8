/*
 * Applies system-bar insets to a PhotoPreviewDialog's top and bottom chrome views. It records the
 * top and bottom inset values on the dialog, then pads each chrome view by those insets plus fixed
 * amounts converted through PhotoPreviewDialog.toPx with the stored density.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final PhotoPreviewDialog host;
    public final float density;

    public InsetsPaddingListener(PhotoPreviewDialog photoPreviewDialog, float density) {
        this.host = photoPreviewDialog;
        this.density = density;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.getClass();
        // Insets of the system bars.
        Insets values = insets.getInsets(519);
        values.getClass();
        PhotoPreviewDialog photoPreviewDialog = host;
        // Stored on the dialog so its other code can read the latest inset values.
        photoPreviewDialog.systemTopInset = values.top;
        photoPreviewDialog.systemBottomInset = values.bottom;

        View topChromeView = host.topChrome;
        if (topChromeView == null) {
            // An unset chrome view throws an uninitialized-property exception instead of being
            // skipped.
            Intrinsics.throwUninitializedPropertyAccessException("topChrome");
            throw null;
        } else {
            int left = PhotoPreviewDialog.toPx(density, 14);
            int systemTopInset = photoPreviewDialog.systemTopInset;
            int topExtra = PhotoPreviewDialog.toPx(density, 6);
            int right = PhotoPreviewDialog.toPx(density, 14);
            int bottom = PhotoPreviewDialog.toPx(density, 18);
            // Only the top padding grows with the inset: with a top inset of 48, it is 48 plus
            // toPx(density, 6).
            topChromeView.setPadding(left, systemTopInset + topExtra, right, bottom);

            View bottomChromeView = photoPreviewDialog.bottomChrome;
            if (bottomChromeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomChrome");
                throw null;
            } else {
                int top = PhotoPreviewDialog.toPx(density, 16);
                int systemBottomInset = photoPreviewDialog.systemBottomInset;
                int bottomExtra = PhotoPreviewDialog.toPx(density, 4);
                // The bottom inset is added to the bottom padding, so the controls stay above the
                // system bar.
                bottomChromeView.setPadding(0, top, 0, bottomExtra + systemBottomInset);
                // The insets are returned as received, so they pass on unconsumed.
                return insets;
            }
        }
    }

}
