/*
 * Hands the RecyclerView to the superclass delegate and also keeps it in a public final field, so
 * code holding the delegate can reach the view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/** The accessibility delegate of a RecyclerView, keeping the view it serves. */
public class RecyclerAccessibilityHost extends RecyclerViewAccessibilityDelegate {
    public final RecyclerView recyclerView;

    public RecyclerAccessibilityHost(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }
}
