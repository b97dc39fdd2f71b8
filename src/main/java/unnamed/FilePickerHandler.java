/*
 * Routes activity results for a file picking plugin to the delegate that made the request, with
 * kind selecting how the result is read. Kinds 0 and 6 pass one Uri, and 1 and 7 a list of Uris,
 * straight to the delegate; 2 answers a Uri pick with a map, 3 a save destination, 4 a storage
 * permission result, 5 a permission map that reopens the picker or refreshes an open album sheet,
 * 8 a camera capture and any other kind a camera permission result. Several branches read the
 * delegate's pending MethodChannel result and clear it; file writing and capture processing run on
 * a DecoderThread.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilePickerHandler implements ActivityResultCallback<Object> {
    /**
     * Chooses the branch in onActivityResult; each kind expects its own result type, and the casts
     * throw on a mismatch.
     */
    public final int kind;
    public final FilePickerDelegate picker;

    public FilePickerHandler(FilePickerDelegate picker, int kind) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        FilePickerDelegate delegate = this.picker;
        switch (kind) {
            case 0:
                delegate.handlePickedUri((Uri) result);
                return;
            case 1:
                List list = (List) result;
                // getClass makes a null list fail here with a NullPointerException rather than
                // inside the delegate.
                list.getClass();
                delegate.handlePickedUris(list);
                return;
            case 2:
                Uri uri = (Uri) result;
                MethodChannel.Result reply = delegate.pendingResult;
                if (reply != null) {
                    try {
                        if (uri == null) {
                            reply.success(null);
                            return;
                        }
                        try {
                            Context context = delegate.activity;
                            ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
                            if (contentResolver != null) {
                                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so read access
                                // to the Uri persists beyond this session; any failure here is
                                // ignored and the pick is still reported.
                                contentResolver.takePersistableUriPermission(uri, 1);
                            }
                        } catch (Exception ignored) {
                        }
                        String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment == null) {
                            lastPathSegment = "directory";
                        }
                        // The reply map uses the Uri string for both path and identifier, and the
                        // last path segment, or "directory", as the name.
                        reply.success(MapsKt.mapOf(new Pair[]{new Pair("path", uri.toString()), new Pair("name", lastPathSegment), new Pair("identifier", uri.toString())}));
                        return;
                    } catch (Exception e) {
                        reply.error("io_error", e.getMessage(), null);
                        return;
                    } finally {
                        // The finally block clears the pending request on every exit from this
                        // try, including the null-Uri reply and the error reply.
                        delegate.clearPendingRequest();
                    }
                }
                return;
            case 3:
                Uri savedUri = (Uri) result;
                FilePickerDelegate saveDelegate = this.picker;
                MethodChannel.Result saveReply = saveDelegate.pendingResult;
                if (saveReply != null) {
                    // The bytes, name, type and context are copied into locals before
                    // clearPendingRequest, so the save task gets them whatever that call resets.
                    byte[] bytes = saveDelegate.pendingBytes;
                    String fileName = saveDelegate.pendingFileName;
                    String mimeType = saveDelegate.pendingMimeType;
                    Context saveContext = saveDelegate.activity;
                    // Falls back to the application context when no activity is attached.
                    if (saveContext == null) {
                        saveContext = saveDelegate.applicationContext;
                    }
                    saveDelegate.clearPendingRequest();
                    // A null Uri, as the document-creation result gives on cancel, is answered
                    // with a null success.
                    if (savedUri == null) {
                        saveReply.success(null);
                        return;
                    } else if (saveContext != null) {
                        // Writing the bytes to the chosen Uri runs on a DecoderThread, and the
                        // task is handed the reply to answer.
                        new DecoderThread(new SaveToUriTask(saveDelegate, saveContext, savedUri, bytes, fileName, saveReply, mimeType)).start();
                        return;
                    } else {
                        saveReply.error("unknown", "Context is not available", null);
                        return;
                    }
                }
                return;
            case 4:
                boolean granted = ((Boolean) result).booleanValue();
                // A status-only check answers with "granted" or the delegate's current status and
                // never saves.
                if (delegate.checkingPermissionOnly) {
                    MethodChannel.Result statusReply = delegate.pendingResult;
                    delegate.checkingPermissionOnly = false;
                    delegate.pendingResult = null;
                    if (statusReply != null) {
                        statusReply.success(granted ? "granted" : delegate.currentPermissionStatus());
                        return;
                    }
                    return;
                }
                // The pending save and reply are taken and cleared before answering, so a repeated
                // result finds nothing and returns.
                MediaRequest mediaRequest = delegate.pendingSaveRequest;
                MethodChannel.Result requestReply = delegate.pendingResult;
                delegate.pendingSaveRequest = null;
                delegate.pendingResult = null;
                if (requestReply == null || mediaRequest == null) {
                    return;
                }
                if (granted) {
                    delegate.performSave(mediaRequest, requestReply);
                    return;
                } else {
                    requestReply.error("permission_denied", "WRITE_EXTERNAL_STORAGE was denied", null);
                    return;
                }
            case 5:
                ((Map) result).getClass();
                Activity activity = delegate.activity;
                if (activity != null) {
                    MethodCall pickerCall = delegate.pendingPickCall;
                    if (pickerCall == null) {
                        return;
                    }
                    boolean allowMultiple = delegate.pendingAllowMultiple;
                    String type = pickerCall.argument("type");
                    // A missing type argument defaults to "media".
                    MediaKind mediaKind = FilePickerDelegate.mediaKindFor(activity, type == null ? "media" : type);
                    AlbumPickerSheet albumPickerSheet = delegate.albumSheet;
                    // With no album sheet showing, the picker is opened afresh; otherwise the open
                    // sheet re-reads its permission state.
                    if (albumPickerSheet == null || !albumPickerSheet.isShowing()) {
                        delegate.showPicker(activity, pickerCall, allowMultiple, mediaKind);
                        return;
                    } else {
                        if (albumPickerSheet.isShowing()) {
                            // The provider returns a pair of (denied, limited) flags.
                            kotlin.Pair accessState = (kotlin.Pair) albumPickerSheet.permissionStateProvider.call();
                            boolean accessDenied = (Boolean) accessState.getFirst();
                            boolean accessLimited = (Boolean) accessState.getSecond();
                            albumPickerSheet.permissionDenied = accessDenied;
                            albumPickerSheet.showLimitedBanner = accessLimited;
                            View limitedBanner = albumPickerSheet.limitedBanner;
                            if (limitedBanner == null) {
                                // Kotlin's lateinit check: using limitedBanner before it is
                                // assigned throws.
                                Intrinsics.throwUninitializedPropertyAccessException("limitedBanner");
                                throw null;
                            }
                            // The banner shows only when access is limited and not denied.
                            limitedBanner.setVisibility(!accessLimited || accessDenied ? View.GONE : View.VISIBLE);
                            albumPickerSheet.applyInsetPadding();
                            // Albums are reloaded only while access is not denied.
                            if (!accessDenied) {
                                albumPickerSheet.loadAlbums();
                            }
                        }
                        return;
                    }
                }
                return;
            case 6:
                delegate.handlePickedUri((Uri) result);
                return;
            case 7:
                List uris = (List) result;
                uris.getClass();
                delegate.handlePickedUris(uris);
                return;
            case 8:
                ActivityResult outcome = (ActivityResult) result;
                outcome.getClass();
                int resultCode = outcome.getResultCode();
                FilePickerDelegate captureDelegate = this.picker;
                MethodChannel.Result captureReply = captureDelegate.pendingResult;
                // The reply, target and optimize flag are read before clearPendingRequest and
                // clearCaptureState run.
                CaptureTarget captureTarget = captureDelegate.captureTarget;
                boolean optimize = captureDelegate.optimizeCapture;
                if (captureReply != null && captureTarget != null) {
                    Context captureContext = captureDelegate.activity;
                    if (captureContext == null) {
                        captureContext = captureDelegate.applicationContext;
                    }
                    captureDelegate.clearPendingRequest();
                    captureDelegate.clearCaptureState();
                    // -1 is Activity.RESULT_OK; any other code deletes the prepared capture file
                    // and answers with a null success.
                    if (resultCode != -1) {
                        File captureFile = captureTarget.file;
                        captureFile.delete();
                        captureReply.success(null);
                        return;
                    } else if (captureContext != null) {
                        // Processing the captured file runs on a DecoderThread, with the optimize
                        // flag passed on to the task.
                        new DecoderThread(new CaptureResultTask(captureDelegate, captureContext, captureTarget, optimize, captureReply)).start();
                        return;
                    } else {
                        captureReply.error("unknown", "Context is not available", null);
                        return;
                    }
                }
                // With no pending reply or target, the state stored in preferences is used
                // instead: success marks capture_finished, failure deletes the file at
                // capture_path and clears the capture state.
                boolean succeeded = resultCode == -1;
                SharedPreferences preferences = captureDelegate.capturePreferences();
                // Nothing is done when no capture path was stored.
                if (preferences == null || preferences.getString("capture_path", null) == null) {
                    return;
                }
                if (succeeded) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.getClass();
                    editor.putBoolean("capture_finished", true);
                    editor.apply();
                    return;
                }
                String capturePath = preferences.getString("capture_path", null);
                if (capturePath != null) {
                    new File(capturePath).delete();
                }
                captureDelegate.clearCaptureState();
                return;
            default:
                // Camera permission result: the capture starts only when a target and a reply are
                // pending, permission was given and an activity is attached; otherwise failPending
                // answers with an error, or nothing happens when nothing is pending.
                boolean cameraGranted = ((Boolean) result).booleanValue();
                CaptureTarget pendingTarget = delegate.captureTarget;
                Activity cameraActivity = delegate.activity;
                if (pendingTarget == null || delegate.pendingResult == null) {
                    return;
                }
                if (!cameraGranted) {
                    delegate.failPending("permission_denied", "The user did not allow camera access.");
                    return;
                } else if (cameraActivity == null) {
                    delegate.failPending("unknown", "Activity is not available");
                    return;
                } else {
                    delegate.startCapture(cameraActivity, pendingTarget);
                    return;
                }
        }
    }
}
