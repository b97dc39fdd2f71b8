/*
 * Decides what path, if any, goes back to Dart once a camera capture ends. A missing or empty
 * target file is deleted and answered as null. Otherwise, when optimize is set and the capture is
 * not a video, the photo is decoded and rewritten in place as JPEG before its absolute path is
 * answered. Replies are always posted to the main looper, so call itself may run on any thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.io.FileOutputStream;

import kotlin.Unit;

/** Finishes a camera capture: re-encodes a photo when asked to optimize, then answers its path. */
public final class CaptureResultTask implements Callable0 {
    public final FilePickerDelegate delegate;
    public final Context context;
    public final CaptureTarget target;
    public final boolean optimize;
    public final MethodChannel.Result reply;

    public CaptureResultTask(FilePickerDelegate delegate, Context context, CaptureTarget target, boolean optimize, MethodChannel.Result reply) {
        this.delegate = delegate;
        this.context = context;
        this.target = target;
        this.optimize = optimize;
        this.reply = reply;
    }

    @Override
    public Object call() {
        Handler main = new Handler(Looper.getMainLooper());
        // An absent or zero-length file counts as no capture: the leftover entry is removed and
        // Dart receives null instead of a path.
        if (!target.file.exists() || target.file.length() == 0) {
            target.file.delete();
            main.post(() -> reply.success(null));
            return Unit.INSTANCE;
        }
        if (optimize && !target.video) {
            // decodeFile returns null for data it cannot decode, and then the file is answered
            // unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(target.file.getPath());
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(target.file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } catch (Exception ignored) {
                    // The original file is kept.
                }
            }
        }
        String path = target.file.getAbsolutePath();
        main.post(() -> reply.success(path));
        return Unit.INSTANCE;
    }
}
