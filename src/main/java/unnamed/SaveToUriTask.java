/*
 * Opens the Uri in mode "w", writes the whole byte array when there is one, and lets
 * try-with-resources close the stream before the call returns. The answer is posted to the main
 * looper instead of being sent directly, because Flutter results belong on the platform thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.io.OutputStream;

import kotlin.Unit;

/** Writes the pending bytes to the document the user created, then answers with its Uri. */
public final class SaveToUriTask implements Callable0 {
    public final FilePickerDelegate delegate;
    public final Context context;
    public final Uri uri;
    public final byte[] bytes;
    public final String fileName;
    public final MethodChannel.Result reply;
    public final String mimeType;

    public SaveToUriTask(FilePickerDelegate delegate, Context context, Uri uri, byte[] bytes, String fileName, MethodChannel.Result reply, String mimeType) {
        this.delegate = delegate;
        this.context = context;
        this.uri = uri;
        this.bytes = bytes;
        this.fileName = fileName;
        this.reply = reply;
        this.mimeType = mimeType;
    }

    @Override
    public Object call() {
        Handler main = new Handler(Looper.getMainLooper());
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "w")) {
            // A null stream from the resolver becomes an IOException, so it takes the same error
            // path as a failed write.
            if (out == null) {
                throw new java.io.IOException("Cannot open " + uri);
            }
            // Null bytes still open the document and answer success without writing anything.
            if (bytes != null) {
                out.write(bytes);
            }
            main.post(() -> reply.success(uri.toString()));
        } catch (Exception e) {
            main.post(() -> reply.error("io_error", e.getMessage(), null));
        }
        // The return value carries nothing; the real answer goes through reply.
        return Unit.INSTANCE;
    }
}
