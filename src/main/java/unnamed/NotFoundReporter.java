/*
 * Runnable that answers a method-channel result with a not_found error carrying the stored
 * FileNotFoundException's message and no details; both kind branches send the same reply.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import java.io.FileNotFoundException;

public final class NotFoundReporter implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final FileNotFoundException error;

    public NotFoundReporter(MethodChannel.Result result,
                            FileNotFoundException error, int kind) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    public void run() {
        int kind = this.kind;
        Throwable t = this.error;
        MethodChannel.Result reply = this.result;

        switch (kind) {
            case 0:
                // The message may be null if the exception was built without one.
                reply.error("not_found", t.getMessage(), null);
                break;
            default:
                reply.error("not_found", t.getMessage(), null);
                break;
        }
    }
}
