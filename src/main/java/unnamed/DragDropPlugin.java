package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.Collections;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class DragDropPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    public MethodChannel channel;
    public Activity activity;
    public boolean listenerAttached = false;
    // Set by setDropEffect: false when Dart asks for the "none" operation.
    public boolean copyDropEffect;

    /**
     * Starts the drag out for an async request at most once; later calls
     * for the same state do nothing.
     */
    public static final void finishAsyncDragOut(DragState state, DragDropPlugin plugin, Activity activity,
            View view, java.util.ArrayList<java.io.File> files, byte[] previewImage, double x, double y,
            MethodChannel.Result result) {
        // Several write callbacks can reach this for one state. The flag makes sure the drag
        // starts once and the reply is sent once.
        if (state.done) {
            return;
        }
        // The flag is set before beginDragOut runs, so a call made during it also returns early.
        state.done = true;
        result.success(plugin.beginDragOut(activity, view, files, previewImage, x, y));
    }

    /**
     * Describes the items of a drop's ClipData as maps for Dart. `file://`
     * items are described in place; `content://` items are copied into a
     * fresh cache directory (or, for directories, get an empty folder there).
     */
    public static java.util.List<java.util.Map<String, Object>> collectDropItems(
            Activity activity, android.content.ClipData clipData) {
        java.util.List<java.util.Map<String, Object>> resultItems = new java.util.ArrayList<>();
        if (clipData == null) return (java.util.List) EmptyList.INSTANCE;

        // The millisecond timestamp gives each drop its own folder. Two drops in the same
        // millisecond share one.
        java.io.File inboxDir = new java.io.File(
                activity.getCacheDir(), "xue_hua_drop_" + System.currentTimeMillis());
        inboxDir.mkdirs();

        for (int i = 0; i < clipData.getItemCount(); i++) {
            android.content.ClipData.Item item = clipData.getItemAt(i);
            android.net.Uri uri = item.getUri();
            if (uri == null) {
                // No URI payload — text-only drops, etc. Skip.
                continue;
            }

            if ("file".equals(uri.getScheme())) {
                String path = uri.getPath();
                if (path != null) {
                    java.io.File f = new java.io.File(path);
                    resultItems.add(buildFileInfo(f, 0));
                }
                continue;
            }

            // Any scheme other than file and content is ignored.
            if (!"content".equals(uri.getScheme())) continue;

            android.content.ContentResolver resolver = activity.getContentResolver();
            String mimeType = resolver.getType(uri);
            boolean isFolder = android.provider.DocumentsContract.isTreeUri(uri) ||
                    "vnd.android.document/directory".equals(mimeType);

            String displayName = uri.getLastPathSegment();
            // Only the text after the last '/' is kept. For example, "primary:Download/report.pdf"
            // becomes "report.pdf".
            if (displayName != null) displayName = displayName.substring(displayName.lastIndexOf('/') + 1);
            if (displayName == null) displayName = "dropped_file";

            // Sniff display name from the resolver if we can (best-effort).
            android.database.Cursor cursor = resolver.query(
                    uri, new String[]{ MediaStore.MediaColumns.DISPLAY_NAME },
                    null, null, null);
            // query may return null. The cursor is closed in the finally block even if reading
            // throws.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int nameIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        if (nameIdx >= 0) {
                            String found = cursor.getString(nameIdx);
                            // Keep only the last path segment so the name cannot leave the drop directory.
                            if (found != null) displayName = found.substring(found.lastIndexOf('/') + 1);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            // An empty name, "." or ".." would make the target the drop folder itself or its
            // parent, so a fixed name is used instead.
            if (displayName.isEmpty() || ".".equals(displayName) || "..".equals(displayName)) {
                displayName = "dropped_file";
            }

            if (isFolder) {
                // Directory: create a matching folder in the drop cache and
                // report the tree URI with an empty child list.
                java.io.File localDir = new java.io.File(inboxDir, displayName);
                // Two dropped items with the same display name map to the same folder or file. A
                // later copy overwrites an earlier one, and both entries report the same path.
                localDir.mkdirs();
                java.util.Map<String, Object> dirInfo = MapsKt.mapOf(
                        new Pair("name", displayName),
                        new Pair("path", localDir.getAbsolutePath()),
                        new Pair("uri", uri.toString()),
                        new Pair("isDirectory", true),
                        new Pair("size", 0L),
                        new Pair("mimeType", mimeType),
                        new Pair("children", EmptyList.INSTANCE)
                );
                resultItems.add(dirInfo);
            } else {
                // Regular content:// — copy the backing stream into the drop
                // cache directory so it can be used as a local file path.
                java.io.File localFile = new java.io.File(inboxDir, displayName);
                java.util.Map<String, Object> local = null;
                try {
                    // When the resolver gives no stream, nothing is written. The item is still
                    // reported, with the size of whatever is at the path, which is 0 if nothing is
                    // there.
                    try (java.io.InputStream in = resolver.openInputStream(uri)) {
                        if (in != null) {
                            try (java.io.FileOutputStream out = new java.io.FileOutputStream(localFile)) {
                                kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
                            }
                        }
                    }
                    // The size is read after the copy, so it is the number of bytes actually
                    // written.
                    local = MapsKt.mapOf(
                            new Pair("name", displayName),
                            new Pair("path", localFile.getAbsolutePath()),
                            new Pair("uri", uri.toString()),
                            new Pair("isDirectory", false),
                            new Pair("size", localFile.length()),
                            new Pair("mimeType", mimeType),
                            new Pair("children", EmptyList.INSTANCE)
                    );
                } catch (Exception ignored) {
                    // Items that cannot be read or copied are skipped.
                }
                if (local != null) resultItems.add(local);
            }
        }

        return resultItems;
    }

    /**
     * Recursively build a map describing a `java.io.File`. A directory's
     * size is the sum of the sizes of its listed children.
     */
    public static java.util.Map<String, Object> buildFileInfo(
            java.io.File file, int depth) {
        boolean isDir = file.isDirectory();
        // A directory starts at 0 and adds up its children's sizes below.
        long size = isDir ? 0L : file.length();

        java.util.List<java.util.Map<String, Object>> children = new java.util.ArrayList<>();
        // Children are listed at most three levels deep; hidden entries are skipped.
        int maxDepth = 3;
        // The root is depth 0, so entries down to depth 3 are described. A directory found at
        // depth 3 reports size 0 and no children. For root/a/b/c/d.txt, c is listed but d.txt is
        // not and adds nothing.
        if (isDir && depth < maxDepth) {
            java.io.File[] files = file.listFiles();
            // listFiles returns null for unreadable directories. They are treated as empty.
            if (files != null) {
                for (java.io.File child : files) {
                    if (child.getName().startsWith(".")) continue;
                    java.util.Map<String, Object> childInfo = buildFileInfo(child, depth + 1);
                    Object sizeObj = childInfo.get("size");
                    // This method always stores size as a Long. The check keeps a missing or
                    // different value from breaking the sum.
                    Long childSize = sizeObj instanceof Long ? (Long) sizeObj : null;
                    size += childSize != null ? childSize : 0L;
                    children.add(childInfo);
                }
            }
        }

        return MapsKt.mapOf(
                new Pair("name", file.getName()),
                new Pair("path", file.getAbsolutePath()),
                new Pair("uri", android.net.Uri.fromFile(file).toString()),
                new Pair("isDirectory", isDir),
                new Pair("size", size),
                new Pair("children", children)
        );
    }

    // ---- Engine lifecycle ----

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(
                binding.getBinaryMessenger(), "xue_hua_navite_drag_drop");
        channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is cleared; the channel field keeps its object.
        channel.setMethodCallHandler(null);
    }

    // ---- Activity lifecycle ----

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        // A new activity has a new decor view, so the flag is reset to install the listener there
        // too.
        listenerAttached = false;
        registerDragListener();
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        // With activity null, registerDragListener does nothing until an activity is attached
        // again.
        activity = null;
        listenerAttached = false;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        listenerAttached = false;
        registerDragListener();
    }

    @Override
    public final void onDetachedFromActivity() {
        activity = null;
        listenerAttached = false;
    }

    // ---- Drop-in / drop-out listener ----

    public final void registerDragListener() {
        // Registration is idempotent per activity. The flag is reset on each attach or detach.
        if (activity == null || listenerAttached) return;
        Window window = activity.getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        if (decorView == null) return;

        final float density = activity.getResources().getDisplayMetrics().density;
        // Density is clamped to at least 1.0.
        float safeDensity = density < 1.0f ? 1.0f : density;

        decorView.setOnDragListener(new DropTargetListener(safeDensity, this, activity));

        // The flag is set only after the listener is installed. Any early return leaves it false,
        // so a later initDragDrop or startDragOut tries again.
        listenerAttached = true;
    }

    // ---- Method channel ----

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "initDragDrop":
                registerDragListener();
                result.success(null);
                break;
            case "setDropEffect": {
                String op = (String) call.argument("operation");
                // A missing operation counts as "copy", so drops stay accepted.
                if (op == null) op = "copy";
                // Any operation other than "none" accepts drops.
                copyDropEffect = !"none".equals(op);
                result.success(null);
                break;
            }
            case "startDragOut": {
                registerDragListener();
                java.util.List<java.util.Map<String, Object>> items =
                        (java.util.List<java.util.Map<String, Object>>)
                                call.argument("items");
                // An empty or missing list replies false without sending onDragOutEnded.
                if (items == null) items = (java.util.List) EmptyList.INSTANCE;
                if (items.isEmpty()) {
                    result.success(false);
                    break;
                }

                // Coordinates must arrive as doubles. A missing value becomes 0, which
                // beginDragOut treats as "use the view's centre".
                Double xArg = (Double) call.argument("x");
                double x = xArg != null ? xArg : 0.0;
                Double yArg = (Double) call.argument("y");
                double y = yArg != null ? yArg : 0.0;

                Activity act = activity;
                Window window = act != null ? act.getWindow() : null;
                View decorView = window != null ? window.getDecorView() : null;
                if (act == null || decorView == null) {
                    result.success(false);
                    break;
                }

                // Split items into existing file paths and async items whose
                // files Dart writes into the cache before the drag starts.
                java.util.ArrayList<java.io.File> filePathItems = new java.util.ArrayList<>();
                java.util.List<java.util.Map<String, Object>> callbackItems = new java.util.ArrayList<>();
                for (java.util.Map<String, Object> item : items) {
                    Object asyncObj = item.get("isAsync");
                    Boolean asyncValue = asyncObj instanceof Boolean ? (Boolean) asyncObj : null;
                    boolean isAsyncItem = asyncValue != null && asyncValue;

                    Object pathObj = item.get("filePath");
                    String filePath = pathObj instanceof String ? (String) pathObj : null;

                    // An item marked isAsync goes to the async path even if it has a filePath. A
                    // non-async item without a path is dropped without a log.
                    if (!isAsyncItem && filePath != null && !filePath.isEmpty()) {
                        java.io.File file = new java.io.File(filePath);
                        if (file.exists()) filePathItems.add(file);
                        else android.util.Log.w("TorsaVanDragDrop",
                                "Skipping missing Mode A path: " + filePath);
                    } else if (isAsyncItem) {
                        callbackItems.add(item);
                    }
                }

                // Only the first item's previewImage is used for the whole drag.
                Object rawPreviewImage = items.isEmpty() ? null : items.get(0).get("previewImage");
                final byte[] previewImageBytes = rawPreviewImage instanceof byte[]
                        ? (byte[]) rawPreviewImage : null;

                if (callbackItems.isEmpty()) {
                    // Fast path — no async items, no wait needed.
                    boolean started = beginDragOut(act, decorView, filePathItems,
                            previewImageBytes, x, y);
                    result.success(started);
                    break;
                }

                // Async path — ask Dart to write each async item to its
                // destinationPath in the cache directory.
                java.io.File cacheDir = new java.io.File(act.getCacheDir(),
                        "xue_hua_drag_out");
                cacheDir.mkdirs();

                final PendingCounter pending = new PendingCounter();
                // The count is set to the number of async items before any request is sent, so
                // every callback sees the full total.
                pending.count = callbackItems.size();

                DragState dragState = new DragState();
                for (final java.util.Map<String, Object> item : callbackItems) {
                    Object idObj = item.get("id");
                    String id = idObj instanceof String ? (String) idObj : null;
                    // An item without a string id is requested with an empty id.
                    if (id == null) id = "";
                    Object fnObj = item.get("fileName");
                    String fileName = fnObj instanceof String ? (String) fnObj : null;
                    if (fileName == null) fileName = "exported_file";
                    // Items with the same fileName share one destination file in the cache folder.
                    final java.io.File destFile = new java.io.File(cacheDir, fileName);

                    channel.invokeMethod(
                            "onRequestAsyncFileWrite",
                            MapsKt.mapOf(
                                    new Pair("id", id),
                                    new Pair("destinationPath",
                                            destFile.getAbsolutePath())
                            ),
                            new FileWriteCallback(destFile, filePathItems, pending, dragState, this, act,
                                    decorView, previewImageBytes, x, y, result)
                    );
                }
                // The reply is sent from the write callbacks.
                break;
            }
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Starts a native drag of the given files from the view. When no file
     * can be shared, reports `onDragOutEnded` with `success: false` and
     * returns `false`; otherwise returns whether the drag started.
     */
    public final boolean beginDragOut(
            Activity act,
            View decorView,
            java.util.ArrayList<java.io.File> paths,
            byte[] previewImage,
            double x, double y) {
        // Nothing to drag. Dart is told the drag ended unsuccessfully, and no drag is started.
        if (paths.isEmpty()) {
            channel.invokeMethod(
                    "onDragOutEnded",
                    Collections.singletonMap("success", false),
                    null
            );
            return false;
        }

        // This must match a FileProvider authority declared for the app. Otherwise getUriForFile
        // throws and that file is only logged and skipped.
        String authority = act.getPackageName() + ".xue_hua_drag_drop.provider";
        android.content.ClipData clipData = null;
        for (java.io.File f : paths) {
            // Files removed since the caller checked them are skipped.
            if (!f.exists()) continue;
            try {
                // The first file creates the ClipData with a "text/uri-list"
                // description; later files are added as further items.
                android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(
                        act, authority, f);
                // The ClipData label is the first usable file's name.
                if (clipData == null) {
                    clipData = new android.content.ClipData(
                            f.getName(),
                            new String[]{android.content.ClipDescription.MIMETYPE_TEXT_URILIST},
                            new android.content.ClipData.Item(uri));
                } else {
                    clipData.addItem(new android.content.ClipData.Item(uri));
                }
            } catch (Exception e) {
                android.util.Log.e("TorsaVanDragDrop",
                        "FileProvider failed for " + f.getAbsolutePath(), e);
            }
        }
        // Every file was missing or refused by the FileProvider.
        if (clipData == null) {
            channel.invokeMethod(
                    "onDragOutEnded",
                    Collections.singletonMap("success", false),
                    null
            );
            return false;
        }

        // Dispatch a synthetic ACTION_DOWN at the requested position (in
        // logical pixels), or at the view's centre when none was given.
        float density = decorView.getResources().getDisplayMetrics().density;
        if (density < 1.0f) density = 1.0f;
        int surfaceWidth = decorView.getWidth();
        // Before layout, the view's size can be 0, so the display size stands in for it.
        if (surfaceWidth <= 0) surfaceWidth = decorView.getResources().getDisplayMetrics().widthPixels;
        int surfaceHeight = decorView.getHeight();
        if (surfaceHeight <= 0) surfaceHeight = decorView.getResources().getDisplayMetrics().heightPixels;
        // Only positive coordinates are used, converted from logical to physical pixels. For
        // example, x = 100 at density 2.5 gives pressX = 250. Zero or negative values fall back to
        // the centre.
        float pressX = x > 0 ? (float) (x * density) : surfaceWidth / 2f;
        float pressY = y > 0 ? (float) (y * density) : surfaceHeight / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent synthDown = MotionEvent.obtain(
                now, now, MotionEvent.ACTION_DOWN, pressX, pressY, 0);
        // The event is recycled even if dispatch throws.
        try {
            decorView.dispatchTouchEvent(synthDown);
        } finally {
            synthDown.recycle();
        }

        // Use the preview image as drag shadow when it decodes; otherwise
        // fall back to a view-based shadow.
        android.graphics.Bitmap previewBitmap = null;
        if (previewImage != null && previewImage.length > 0) {
            // decodeByteArray returns null for bytes it cannot decode, which selects the
            // view-based shadow below.
            previewBitmap = BitmapFactory.decodeByteArray(
                    previewImage, 0, previewImage.length);
        }

        View.DragShadowBuilder shadowBuilder;
        if (previewBitmap != null) {
            final android.graphics.Bitmap previewBitmapFinal = previewBitmap;
            shadowBuilder = new View.DragShadowBuilder() {
                @Override
                public void onProvideShadowMetrics(Point outShadowSize,
                                                   Point outShadowTouchPoint) {
                    outShadowSize.set(previewBitmapFinal.getWidth(),
                            previewBitmapFinal.getHeight());
                    // The shadow is held at its centre. A 120×80 preview is touched at (60, 40).
                    outShadowTouchPoint.set(previewBitmapFinal.getWidth() / 2,
                            previewBitmapFinal.getHeight() / 2);
                }
                @Override
                public void onDrawShadow(android.graphics.Canvas canvas) {
                    canvas.drawBitmap(previewBitmapFinal, 0f, 0f, null);
                }
            };
        } else {
            ImageView fallback = new ImageView(act);
            if (fallback.getWidth() <= 0) fallback = null;
            shadowBuilder = new View.DragShadowBuilder(
                    fallback != null ? fallback : decorView);
        }

        // An exception from startDragAndDrop counts as a drag that did not start.
        boolean started = false;
        try {
            // DRAG_FLAG_GLOBAL lets other apps receive the drop. DRAG_FLAG_GLOBAL_URI_READ grants
            // them read access to the content URIs in the ClipData. The plugin as local state
            // lets DropTargetListener tell the end of this app's own drag out.
            started = decorView.startDragAndDrop(clipData, shadowBuilder,
                    this, android.view.View.DRAG_FLAG_GLOBAL
                            | android.view.View.DRAG_FLAG_GLOBAL_URI_READ);
        } catch (Exception e) {
            android.util.Log.e("TorsaVanDragDrop", "startDragAndDrop threw", e);
        }
        if (!started) {
            // The drag did not start: cancel the synthetic press and tell Dart it ended.
            decorView.post(new ResetDragRunnable(this));
        }

        return started;
    }
}
