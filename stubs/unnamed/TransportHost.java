// Stand-in for a renamed part of Google's datatransport library (not served).
package unnamed;

import android.content.Context;

/** The transport runtime, initialized once per process. */
public class TransportHost {
    private static volatile TransportHost instance;
    public final Context context;

    private TransportHost(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new TransportHost(context.getApplicationContext());
        }
    }

    public static TransportHost getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }
}
