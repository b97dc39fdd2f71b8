/*
 * A mutable box; cursor stays null until a caller sets it.
 */
package unnamed;

import android.database.Cursor;

/** Per-thread slot that keeps the cursor of a module version query open while loading. */
public final class CursorHolder {
    public Cursor cursor;
}
