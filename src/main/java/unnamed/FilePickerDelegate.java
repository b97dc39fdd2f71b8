/*
 * Serves the xue_hua_file_operations method channel for one engine. Every call except
 * retrieveLostCapture first passes a busy check and an activity check. It then keeps its Result in
 * pendingResult and launches one of ten activity-result launchers by kind. The outcome arrives at
 * a FilePickerHandler built with that kind, and the public methods here are how the reply is
 * given. Only one operation may be pending at a time. Capture progress is also written to
 * SharedPreferences, so a capture that finishes after the process was recreated can be fetched
 * with retrieveLostCapture.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Core of the file operations plugin: answers the channel, keeps the one pending call and its
 * state, and owns the activity-result launchers (FilePickerHandler kinds 0 to 9).
 */
public final class FilePickerDelegate implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "xue_hua_file_operations";

    public final MethodChannel channel;
    public final Context applicationContext;
    public Activity activity;
    /**
     * This is non-null while an operation waits: onMethodCall refuses new operations while it is
     * set, and each reply path takes it and clears it before answering.
     */
    public MethodChannel.Result pendingResult;
    /**
     * saveFile sets these three until its document result arrives; the save contract also reads
     * pendingMimeType.
     */
    public byte[] pendingBytes;
    public String pendingFileName;
    public String pendingMimeType;
    /**
     * Both checkPermission and saveToGallery use launcher 4, and this flag is what marks the
     * request as a status check only.
     */
    public boolean checkingPermissionOnly;
    public MediaRequest pendingSaveRequest;
    /**
     * The showMediaPicker call is kept while launcher 5 asks for media permissions;
     * launchSystemPicker clears it.
     */
    public MethodCall pendingPickCall;
    public boolean pendingAllowMultiple;
    public AlbumPickerSheet albumSheet;
    /**
     * This is the camera output file and its content Uri between the capture call and its result.
     */
    public CaptureTarget captureTarget;
    public boolean optimizeCapture;
    /**
     * The launchers are indexed by kind: 0 to 3 are open, open-multiple, tree and create document;
     * 4 is write permission; 5 is media permissions; 6 and 7 are single and multiple content; 8
     * starts an activity; 9 is camera permission. All are null while no activity is attached.
     */
    public final ActivityResultLauncher[] launchers = new ActivityResultLauncher[10];

    public FilePickerDelegate(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;
        this.channel = new MethodChannel(messenger, CHANNEL);
        // The handler is live at once, and calls that arrive before an activity attaches are
        // answered with the activity error.
        channel.setMethodCallHandler(this);
    }

    public void dispose() {
        channel.setMethodCallHandler(null);
        detachActivity();
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        // For any other activity, the activity is kept but no launchers are registered, so
        // operations still fail the launchers[0] check.
        if (!(activity instanceof ComponentActivity)) {
            return;
        }
        ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
        // The position in this array is the kind number used by launch and by FilePickerHandler,
        // so reordering it breaks both.
        ActivityResultContract[] contracts = {
                new ActivityResultContracts.OpenDocument(),
                new ActivityResultContracts.OpenMultipleDocuments(),
                new ActivityResultContracts.OpenDocumentTree(),
                new ActivityResultContracts.CreateDocument() {
                    @Override
                    public Intent createIntent(Context context, String input) {
                        Intent intent = super.createIntent(context, input);
                        // saveFile sets pendingMimeType before it launches kind 3, so the created
                        // document gets that type; with null the contract's own intent is used
                        // unchanged.
                        return pendingMimeType != null ? intent.setType(pendingMimeType) : intent;
                    }
                },
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultContracts.GetContent() {
                    @Override
                    public Intent createIntent(Context context, String input) {
                        return onlyImagesAndVideos(super.createIntent(context, input));
                    }
                },
                new ActivityResultContracts.GetMultipleContents() {
                    @Override
                    public Intent createIntent(Context context, String input) {
                        return onlyImagesAndVideos(super.createIntent(context, input));
                    }
                },
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultContracts.RequestPermission()};
        for (int kind = 0; kind < contracts.length; kind++) {
            // The keys have the form CHANNEL#kind, for example xue_hua_file_operations#3.
            // Registering without a lifecycle owner means detachActivity must unregister each
            // launcher itself.
            launchers[kind] = registry.register(CHANNEL + "#" + kind, contracts[kind], new FilePickerHandler(this, kind));
        }
    }

    public void detachActivity() {
        for (int kind = 0; kind < launchers.length; kind++) {
            if (launchers[kind] != null) {
                // Nulling each slot is what makes onMethodCall report the activity as unavailable
                // after a detach.
                launchers[kind].unregister();
                launchers[kind] = null;
            }
        }
        // The sheet belongs to the detached activity, so it is dismissed instead of being left
        // open.
        if (albumSheet != null && albumSheet.isShowing()) {
            albumSheet.dismiss();
        }
        albumSheet = null;
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // This call is answered before the busy and activity checks, so it works even while
        // another operation is pending or before any activity attaches.
        if (call.method.equals("retrieveLostCapture")) {
            result.success(retrieveLostCapture());
            return;
        }
        if (pendingResult != null) {
            result.error("already_active", "Another file operation is in progress", null);
            return;
        }
        // launchers[0] is null both before the first attach and when the activity is not a
        // ComponentActivity.
        if (activity == null || launchers[0] == null) {
            result.error("unknown", "Activity is not available", null);
            return;
        }
        // A missing or null argument counts as false.
        boolean allowMultiple = Boolean.TRUE.equals(call.argument("allowMultiple"));
        String type = call.argument("type");
        switch (call.method) {
            case "pickFiles": {
                List<String> mimeTypes = call.argument("mimeTypes");
                String[] input = mimeTypes == null || mimeTypes.isEmpty() ? new String[]{"*/*"} : mimeTypes.toArray(new String[0]);
                pendingResult = result;
                launch(allowMultiple ? 1 : 0, input);
                return;
            }
            case "pickMedia":
                pendingResult = result;
                // A null type defaults to media, so launcher 6 or 7 gets MediaKind.MEDIA's mime
                // type and onlyImagesAndVideos narrows it.
                launch(allowMultiple ? 7 : 6, mediaKindFor(activity, type == null ? "media" : type).mimeType);
                return;
            case "showMediaPicker":
                pendingResult = result;
                pendingPickCall = call;
                pendingAllowMultiple = allowMultiple;
                // The sheet is not opened here: launcher 5 asks for permissions first, and the
                // call and its allowMultiple flag are kept for that result.
                launch(5, mediaPermissions());
                return;
            case "pickDirectory":
                pendingResult = result;
                // A directory tree pick takes no input.
                launch(2, null);
                return;
            case "saveFile": {
                pendingResult = result;
                pendingBytes = call.argument("bytes");
                String fileName = call.argument("fileName");
                pendingFileName = fileName;
                pendingMimeType = call.argument("mimeType");
                // A null name is offered to the system as file, while pendingFileName keeps the
                // null.
                launch(3, fileName == null ? "file" : fileName);
                return;
            }
            case "saveToGallery": {
                MediaRequest request = new MediaRequest(call.argument("bytes"), call.argument("fileName"), call.argument("mimeType"), call.argument("album"));
                // The write permission is only asked for below API 29 when it is missing;
                // otherwise the save runs now and pendingResult is never set.
                if (needsWritePermission()) {
                    pendingResult = result;
                    pendingSaveRequest = request;
                    launch(4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }
                performSave(request, result);
                return;
            }
            case "checkPermission":
                // On API 29 and above, or when the permission is already granted, the answer is
                // immediate and nothing becomes pending.
                if (!needsWritePermission()) {
                    result.success("granted");
                    return;
                }
                pendingResult = result;
                checkingPermissionOnly = true;
                launch(4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            case "capture": {
                boolean video = "video".equals(type);
                File dir = new File(applicationContext.getCacheDir(), "xue_hua_capture");
                dir.mkdirs();
                // For example, a photo taken at millisecond 1000 becomes capture_1000.jpg, and a
                // video becomes capture_1000.mp4.
                File file = new File(dir, "capture_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
                // getUriForFile throws if no FileProvider with this authority covers the file;
                // that happens before pendingResult is set.
                Uri uri = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() + ".xue_hua_file_operations.provider", file);
                pendingResult = result;
                captureTarget = new CaptureTarget(file, uri, video);
                optimizeCapture = Boolean.TRUE.equals(call.argument("optimize"));
                // The path is saved with capture_finished false before the camera opens, so a
                // recreated process can still find the file later.
                capturePreferences().edit().putString("capture_path", file.getAbsolutePath()).putBoolean("capture_finished", false).apply();
                // Camera permission is requested first through launcher 9; startCapture launches
                // the camera intent itself through kind 8.
                launch(9, Manifest.permission.CAMERA);
                return;
            }
            default:
                result.notImplemented();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(int kind, Object input) {
        try {
            // Only ActivityNotFoundException is turned into a pending failure; any other exception
            // reaches the caller.
            launchers[kind].launch(input);
        } catch (ActivityNotFoundException e) {
            failPending("no_activity", e.getMessage());
        }
    }

    private boolean needsWritePermission() {
        // From API 29 this is always false, so saves never need the permission there.
        return Build.VERSION.SDK_INT < 29
                && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions the in-app media sheet reads the gallery with. */
    public static String[] mediaPermissions() {
        // API 34 adds the user-selected permission so that partial access counts; API 33 splits
        // images and videos; older versions use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** A MEDIA pick offers images and videos only. */
    private static Intent onlyImagesAndVideos(Intent intent) {
        // Only a MEDIA pick gets the extra, which limits it to image and video types; image-only
        // and video-only picks pass through unchanged.
        return MediaKind.MEDIA.mimeType.equals(intent.getType())
                ? intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{MediaKind.IMAGE.mimeType, MediaKind.VIDEO.mimeType}) : intent;
    }

    public static MediaKind mediaKindFor(Activity activity, String type) {
        // A switch on a null String throws, so callers supply a default; any unknown string maps
        // to MEDIA.
        switch (type) {
            case "image":
                return MediaKind.IMAGE;
            case "video":
                return MediaKind.VIDEO;
            default:
                return MediaKind.MEDIA;
        }
    }

    /** Opens the in-app media sheet for the pending call; its result answers that call. */
    public void showPicker(Activity activity, MethodCall call, boolean allowMultiple, MediaKind kind) {
        // The sheet's options are read from the original channel call.
        PickerConfig config = PickerConfig.from(call, allowMultiple, kind);
        DispatchTask accessState = new DispatchTask(new PermissionHandler(), activity, config.mediaType);
        // The access state is computed synchronously on this thread, and the pair's two Booleans
        // go to the sheet constructor second first.
        kotlin.Pair state = (kotlin.Pair) accessState.call();
        MediaResultListener onResult = uris -> {
            // A null list means the sheet was closed without a choice, which answers null; a
            // non-null list goes to handlePickedUris.
            if (uris == null) {
                MethodChannel.Result reply = pendingResult;
                clearPendingRequest();
                if (reply != null) {
                    reply.success(null);
                }
            } else {
                handlePickedUris(uris);
            }
        };
        // The sheet can ask for access again through launcher 5 while it stays open, and the
        // pending Result stays in place.
        Callable0 manageAccess = () -> {
            launch(5, mediaPermissions());
            return kotlin.Unit.INSTANCE;
        };
        AlbumPickerSheet sheet = new AlbumPickerSheet(activity, config, (Boolean) state.getSecond(), (Boolean) state.getFirst(),
                onResult, new ThumbnailCache(), new PickerSessionReset(this), manageAccess,
                new SystemPickerLauncher(this, allowMultiple, kind), accessState);
        // The sheet is kept so that detachActivity can dismiss it.
        albumSheet = sheet;
        sheet.show();
    }

    /** Hands the pending pick to the system photo picker (launchers 6 and 7). */
    public void launchSystemPicker(boolean allowMultiple, MediaKind kind) {
        // Clearing the kept call means the result of launcher 6 or 7 is not taken as a sheet
        // request; pendingResult stays set for the system picker's answer.
        pendingPickCall = null;
        launch(allowMultiple ? 7 : 6, kind.mimeType);
    }

    public void handlePickedUri(Uri uri) {
        // Taking the Result and clearing state before replying frees the delegate even if success
        // throws, and the same Result cannot be answered twice.
        MethodChannel.Result reply = pendingResult;
        clearPendingRequest();
        if (reply != null) {
            // A null Uri, which means the pick was cancelled, answers null; otherwise the answer
            // is a one-entry list.
            reply.success(uri == null ? null : describe(java.util.Collections.singletonList(uri)));
        }
    }

    public void handlePickedUris(List<Uri> uris) {
        MethodChannel.Result reply = pendingResult;
        clearPendingRequest();
        if (reply != null) {
            // An empty list answers null, the same as a cancel.
            reply.success(uris.isEmpty() ? null : describe(uris));
        }
    }

    /** One {path, name} map per picked Uri, in order. */
    private List<Map<String, Object>> describe(List<Uri> uris) {
        List<Map<String, Object>> files = new ArrayList<>();
        for (Uri uri : uris) {
            String name = null;
            // The cursor is closed by try-with-resources, and any query failure only leaves the
            // name null.
            try (Cursor cursor = applicationContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception ignored) {
            }
            Map<String, Object> file = new HashMap<>();
            file.put("path", uri.toString());
            // Without a display name, the last path segment is used; for example, a Uri ending in
            // /42 gives 42.
            file.put("name", name != null ? name : uri.getLastPathSegment());
            files.add(file);
        }
        return files;
    }

    /**
     * Capture state is not reset here; clearCaptureState handles it separately.
     */
    public void clearPendingRequest() {
        pendingResult = null;
        pendingBytes = null;
        pendingFileName = null;
        pendingMimeType = null;
        checkingPermissionOnly = false;
    }

    public String currentPermissionStatus() {
        // The status is derived from needsWritePermission, so on API 29 and above it is always
        // granted.
        return needsWritePermission() ? "denied" : "granted";
    }

    /** Inserts the bytes into MediaStore (Pictures or Movies, optionally in an album) and answers the new Uri. */
    public void performSave(MediaRequest request, MethodChannel.Result reply) {
        // A missing type defaults to image/jpeg; a video/ prefix chooses the Video collection and
        // the Movies directory.
        String mimeType = request.mimeType != null ? request.mimeType : "image/jpeg";
        boolean video = mimeType.startsWith("video/");
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        // A missing file name becomes media_ followed by the current time in milliseconds.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, request.fileName != null ? request.fileName : "media_" + System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // RELATIVE_PATH exists only from API 29; for example, album Trips for a video gives
        // Movies/Trips.
        if (Build.VERSION.SDK_INT >= 29) {
            String dir = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, request.album != null ? dir + "/" + request.album : dir);
        }
        try {
            Uri uri = applicationContext.getContentResolver().insert(collection, values);
            if (uri == null) {
                reply.error("io_error", "MediaStore refused the insert", null);
                return;
            }
            // try-with-resources closes the stream; a null stream or null bytes writes nothing,
            // yet the Uri is still answered.
            try (OutputStream out = applicationContext.getContentResolver().openOutputStream(uri)) {
                if (out != null && request.bytes != null) {
                    out.write(request.bytes);
                }
            }
            reply.success(uri.toString());
        } catch (Exception e) {
            reply.error("io_error", e.getMessage(), null);
        }
    }

    public SharedPreferences capturePreferences() {
        // The activity is preferred, but both contexts open the same preferences file named
        // CHANNEL.
        Context context = activity != null ? activity : applicationContext;
        return context == null ? null : context.getSharedPreferences(CHANNEL, Context.MODE_PRIVATE);
    }

    public void clearCaptureState() {
        captureTarget = null;
        optimizeCapture = false;
        SharedPreferences preferences = capturePreferences();
        if (preferences != null) {
            // The stored keys are removed as well as the in-memory fields, so retrieveLostCapture
            // finds nothing afterwards.
            preferences.edit().remove("capture_path").remove("capture_finished").apply();
        }
    }

    /** The path of a capture that finished while no reply was waiting (the process was recreated), once. */
    private String retrieveLostCapture() {
        SharedPreferences preferences = capturePreferences();
        // While the capture is unfinished (flag false), this returns null and leaves the stored
        // path in place.
        if (preferences == null || !preferences.getBoolean("capture_finished", false)) {
            return null;
        }
        String path = preferences.getString("capture_path", null);
        clearCaptureState();
        return path;
    }

    public void failPending(String code, String message) {
        MethodChannel.Result reply = pendingResult;
        // The capture target is read before clearPendingRequest, since only clearCaptureState
        // resets it.
        CaptureTarget target = captureTarget;
        clearPendingRequest();
        if (target != null) {
            // The partial output file is deleted, and the result of delete is ignored.
            target.file.delete();
            clearCaptureState();
        }
        if (reply != null) {
            // The error is sent after all state is cleared, so a new call is accepted at once.
            reply.error(code, message, null);
        }
    }

    public void startCapture(Activity activity, CaptureTarget target) {
        // Choosing the action by target.video makes the file extension chosen in onMethodCall
        // match what the camera records.
        Intent intent = new Intent(target.video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target.uri);
        // EXTRA_OUTPUT sends the camera's output to the FileProvider Uri, and the grant flags give
        // the camera app read and write access to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Kind 8 is the plain StartActivityForResult launcher.
        launch(8, intent);
    }
}
