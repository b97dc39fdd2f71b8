/*
 * Runs media work off the main thread as a single call(). The three jobs are saving bytes through
 * MediaSaver, grabbing one video frame as a PNG, and building a data source from request headers.
 * The variant field picks the job and also fixes what input and extra are cast to. The save job
 * reports only through tasks posted to the main looper, while the other two return their result or
 * throw from call().
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.ralnelia.xue_hua_navite_video_player.FlutterError;
import com.ralnelia.xue_hua_navite_video_player.OpenMediaRequest;

import java.io.FileNotFoundException;
import java.util.Map;

import kotlin.Unit;

/** Runs one of three background jobs, chosen by {@link #variant}. */
public final class BackgroundTask implements Callable0 {
    public final int variant;
    public final Context context;
    /**
     * Holds a SaveMediaRequest, a String path or a headers Map, for variant 0, 1 or any other
     * value.
     */
    public final Object input;
    /**
     * Holds a ResultCallback, a SnapshotTarget or an OpenMediaRequest, in the same order as input.
     */
    public final Object extra;

    /**
     * Builds the frame-capture job: variant is fixed at 1, the path becomes input and the request
     * becomes extra.
     */
    public BackgroundTask(TorsaVanVideoPlayerPlugin owner, String path, Context context, SnapshotTarget request) {
        variant = 1;
        this.input = path;
        this.context = context;
        this.extra = request;
    }

    @Override
    public final Object call() {
        try {
            switch (variant) {
                case 0: {
                    // These casts sit outside the inner try, so a wrong type escapes as
                    // ClassCastException through the outer catch instead of reaching the callback.
                    SaveMediaRequest request = (SaveMediaRequest) input;
                    ResultCallback callback = (ResultCallback) extra;
                    try {
                        // lets the checked exception below be caught
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        // Success and every failure are posted to the main looper, so the callback
                        // always runs there. The specific catches come before Exception so each of
                        // those types gets its own task.
                        SaveResult result = new MediaSaver(context, 2)
                                .save(request.fileName, request.bytes, request.mimeType, request.relativePath, request.album);
                        new Handler(Looper.getMainLooper()).post(new MainThreadTask(23, callback, result));
                    } catch (FileNotFoundException e) {
                        new Handler(Looper.getMainLooper()).post(new ErrorTask(callback, e, 1));
                    } catch (SecurityException e) {
                        new Handler(Looper.getMainLooper()).post(new MainThreadTask(24, callback, e));
                    } catch (IllegalArgumentException e) {
                        new Handler(Looper.getMainLooper()).post(new MainThreadTask(25, callback, e));
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).post(new FailureTask(callback, e, 4));
                    }
                    // The save result travels only through the callback; the returned Unit carries
                    // nothing.
                    return Unit.INSTANCE;
                }
                case 1: {
                    String path = (String) input;
                    SnapshotTarget request = (SnapshotTarget) extra;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // The source, cache key and headers must be set before a frame is asked
                        // for. timeUs is in microseconds, and OPTION_CLOSEST asks for the frame
                        // nearest that time rather than the nearest sync frame.
                        TorsaVanVideoPlayerPlugin.setRetrieverSource(retriever, path, context, request.cacheKey, request.headers);
                        Bitmap frameAtTime = retriever.getFrameAtTime(request.timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                        if (frameAtTime == null) {
                            throw new FlutterError("NO_FRAME", "Failed to extract frame", null);
                        }
                        return TorsaVanVideoPlayerPlugin.bitmapToPng(TorsaVanVideoPlayerPlugin.copyHardwareBitmap(frameAtTime));
                    } catch (FlutterError e) {
                        throw e;
                    } catch (OutOfMemoryError e) {
                        // Out-of-memory gets its own code; with no message the fixed default text
                        // is used.
                        String message = e.getMessage();
                        throw new FlutterError("SNAPSHOT_OOM",
                                message == null ? "Out of memory while capturing frame" : message, null);
                    } catch (Throwable e) {
                        String message = e.getMessage();
                        throw new FlutterError("SNAPSHOT_FAIL",
                                message == null ? "snapshot failed" : message, null);
                    } finally {
                        // Release runs on every path, and its own failures are swallowed so they
                        // cannot replace the returned PNG or the error being thrown.
                        try {
                            retriever.release();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                default: {
                    Map headers = (Map) input;
                    OpenMediaRequest request = (OpenMediaRequest) extra;
                    // enableCache is the only field read from the request.
                    return DataSourceBuilder.build(context, headers, request.getEnableCache());
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only satisfies the compiler; checked
            // throwables leave call() unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The caller must pair variant with the input and extra types that the switch in call() casts
     * to.
     */
    public BackgroundTask(Context context, Object input, Object extra, int variant) {
        this.variant = variant;
        this.context = context;
        this.input = input;
        this.extra = extra;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
