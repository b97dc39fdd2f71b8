// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import android.util.Log;

import java.util.Locale;

/** Logger with a tag and format strings. */
public class CastLogger {
    public final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(Locale.ROOT, format, args);
    }

    public void debug(String format, Object... args) {
        Log.d(tag, format(format, args));
    }
}
