/*
 * Handles WebView value callbacks, with kind selecting how payload and value are read. Kind 0
 * finishes a pending archive request by reading the produced file into bytes for a method-channel
 * result. Kind 1 passes a Boolean, and any other kind a String, to ResponseWriter with a
 * ResponseHolder.
 */
package unnamed;

import android.webkit.ValueCallback;

import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Dispatches WebView value callbacks by kind. */
public final class CallbackDispatcher implements ValueCallback {
    public final int kind;
    public final Object payload;

    public CallbackDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onReceiveValue(Object value) {
        switch (kind) {
            case 0:
                PendingResult pending = (PendingResult) payload;
                String srcPath = (String) value;
                MethodChannel.Result callback = pending.result;
                File outFile = pending.file;
                // The finished flag lets a request reply once; a later callback only deletes the
                // file.
                if (pending.finished) {
                    outFile.delete();
                } else {
                    pending.finished = true;
                    pending.session.pendingFiles.remove(outFile);
                    // Drops the file from the session's pending set and cancels the scheduled
                    // timeout runnable before reading.
                    pending.handler.removeCallbacks(pending.timeout);
                    try {
                        // The file is accepted only if the reported path matches the expected file
                        // and its size is from 1 to 67,108,864 bytes (64 MiB).
                        if (srcPath == null || !outFile.getAbsolutePath().equals(srcPath)
                                || outFile.length() <= 0
                                || outFile.length() > 67108864) {
                            throw new IOException("The archive is empty or exceeds the 64 MiB limit.");
                        }
                        try (FileInputStream input = new FileInputStream(outFile)) {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            byte[] buffer = new byte[65536];
                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                // Written as size > limit − read so no sum can overflow; a size of
                                // 67,100,000 with a read of 65,536 exceeds 67,043,328 and throws.
                                if (output.size() > 67108864 - read) {
                                    throw new IOException("Archive exceeds the output limit.");
                                }
                                output.write(buffer, 0, read);
                            }
                            callback.success(output.toByteArray());
                        }
                    } catch (IOException | RuntimeException e) {
                        // Both IO and runtime failures reply archive_failed with the exception
                        // text.
                        callback.error("archive_failed", e.toString(), null);
                    } finally {
                        // The file is deleted whether reading succeeded or failed.
                        outFile.delete();
                    }
                }
                break;
            case 1:
                ResponseHolder boolResult = (ResponseHolder) payload;
                ResponseWriter.write((Boolean) value, boolResult);
                break;
            default:
                ResponseHolder stringResult = (ResponseHolder) payload;
                ResponseWriter.write((String) value, stringResult);
                break;
        }
    }
}
