/*
 * Dart's answer to a file-write request, whether success, error or notImplemented, counts down a
 * PendingCounter that all callbacks of the same drag share. Only a success whose destination file
 * exists adds that file to the shared files list. When the count reaches zero, the collected files
 * go to DragDropPlugin.finishAsyncDragOut together with the preview, position, view and result
 * captured at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;

/**
 * Dart's answer to one onRequestAsyncFileWrite. A written file joins the drag; when the last
 * answer is in, the drag starts (once, through the shared DragState).
 */
public final class FileWriteCallback implements MethodChannel.Result {
    private final File destFile;
    private final ArrayList<File> files;
    private final PendingCounter pending;
    private final DragState state;
    private final DragDropPlugin plugin;
    private final Activity activity;
    private final View view;
    private final byte[] previewImage;
    private final double x;
    private final double y;
    private final MethodChannel.Result result;

    public FileWriteCallback(File destFile, ArrayList<File> files, PendingCounter pending, DragState state,
            DragDropPlugin plugin, Activity activity, View view, byte[] previewImage, double x, double y,
            MethodChannel.Result result) {
        this.destFile = destFile;
        this.files = files;
        this.pending = pending;
        this.state = state;
        this.plugin = plugin;
        this.activity = activity;
        this.view = view;
        this.previewImage = previewImage;
        this.x = x;
        this.y = y;
        this.result = result;
    }

    @Override
    public void success(Object reply) {
        // A success whose file is not on disk still counts down, so the drag goes ahead without
        // that file.
        if (destFile.exists()) files.add(destFile);
        countDown();
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        countDown();
    }

    @Override
    public void notImplemented() {
        countDown();
    }

    private void countDown() {
        // With three writes pending, the third answer takes the count from 1 to 0 and triggers the
        // finish; because the test is <= 0, any later answer would call finishAsyncDragOut again.
        pending.count--;
        if (pending.count <= 0) {
            DragDropPlugin.finishAsyncDragOut(state, plugin, activity, view, files, previewImage, x, y, result);
        }
    }
}
