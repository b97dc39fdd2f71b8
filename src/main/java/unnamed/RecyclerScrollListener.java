/*
 * Scroll callbacks for a RecyclerView whose defaults do nothing, so subclasses override only the
 * callbacks they need.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener {
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
}
