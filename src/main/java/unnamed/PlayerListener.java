package unnamed;

/** Hears player changes. */
public interface PlayerListener {
    void onGridSpecChanged(GridSpec videoSize);
}
