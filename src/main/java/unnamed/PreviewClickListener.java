/*
 * Handles the preview's buttons against the item at dialog.currentPosition. The badge toggles that
 * item's selection and refreshes the selection UI. Confirm dismisses with confirmAction, and any
 * other kind dismisses with null.
 */
package unnamed;

import android.view.View;

import kotlin.collections.CollectionsKt;

/** Preview taps: 0 back, 1 the selection badge, 2 confirm. */
public final class PreviewClickListener implements View.OnClickListener {
    public final PhotoPreviewDialog dialog;
    public final int kind;

    public PreviewClickListener(PhotoPreviewDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // getOrNull gives null when currentPosition is outside items, e.g. when the list is empty,
        // so the badge then does nothing.
        MediaItem item = (MediaItem) CollectionsKt.getOrNull(dialog.items, dialog.currentPosition);
        switch (kind) {
            case 1:
                if (item != null) {
                    toggle(item);
                    dialog.updateSelectionUi();
                }
                return;
            case 2:
                // Confirming with nothing chosen takes the shown item.
                if (dialog.selectedItems.isEmpty() && item != null) {
                    dialog.selectedItems.add(item);
                }
                dialog.dismissAnimated(dialog.confirmAction);
                return;
            default:
                dialog.dismissAnimated(null);
        }
    }

    /**
     * Matches by id rather than by object, so a different MediaItem with the same id counts as
     * already selected.
     */
    private void toggle(MediaItem item) {
        for (int i = 0; i < dialog.selectedItems.size(); i++) {
            if (dialog.selectedItems.get(i).id == item.id) {
                dialog.selectedItems.remove(i);
                // Deselecting always succeeds, even when the selection is at its limit.
                return;
            }
        }
        // Single-select replaces the selection. Multi-select appends unless the limit is reached,
        // e.g. with a limit of 3 and 3 items chosen, a fourth tap is ignored.
        if (!dialog.config.multiSelect) {
            dialog.selectedItems.clear();
        } else if (dialog.config.maxSelection != null && dialog.selectedItems.size() >= dialog.config.maxSelection) {
            return;
        }
        dialog.selectedItems.add(item);
    }
}
