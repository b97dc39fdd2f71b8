/*
 * A single-method interface, so a lambda can implement it.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/** Receives the media sheet's result: the chosen Uris in selection order, or null when dismissed. */
public interface MediaResultListener {
    void onResult(List<Uri> uris);
}
