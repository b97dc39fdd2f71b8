/*
 * Bridges a native library to Android camera control, the CAMERA permission prompt and image
 * picking for a Flutter plugin. Native code calls the fromFfi* methods, which mostly post tasks to
 * the main looper, and answers come back through the static nativeOn* methods keyed by the
 * caller's token. Engine attachment gives the camera controller and activity-result handler their
 * context before the native host is attached. Activity attachment registers the permission and
 * activity-result listeners, and onRequestPermissionsResult resumes or fails a camera start parked
 * in pendingStart.
 */
package com.ralnelia.xue_hua_barcode_scanner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import unnamed.ActivityResultHandler;
import unnamed.CameraController;
import unnamed.ControllerTask;
import unnamed.HostCallback;
import unnamed.PendingCameraStart;
import unnamed.StartCameraTask;
import unnamed.TokenFlagTask;
import unnamed.TokenTask;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

public final class TorsaVanBarcodeScannerPlugin implements FlutterPlugin, ActivityAware,
        PluginRegistry.RequestPermissionsResultListener {

    public static final int counter = 0;

    static {
        // Runs once, when the class is initialized and before any instance exists, so the native
        // methods below can bind; if the library cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("xue_hua_barcode_scanner");
    }

    // Camera work is posted to the main looper.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Set true in onAttachedToEngine and false in onDetachedFromEngine.
    public volatile boolean attachedToEngine = false;

    public Context context;                 // applicationContext
    public Activity activity;               // tracked for the CAMERA permission prompt
    public ActivityPluginBinding activityBinding;

    public final CameraController cameraController = new CameraController();
    // Retries the camera start after a CAMERA permission prompt returns.
    public final PendingCameraStart pendingStart = new PendingCameraStart(new HostCallback(11, this));
    public final ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    /**
     * Gives the controller a known starting state of not running, rotation 90, both tokens zero
     * and the frame stream unpaused, before any engine attachment.
     */
    public TorsaVanBarcodeScannerPlugin() {
        cameraController.running = false;
        cameraController.rotationDegrees = 90;
        cameraController.startToken = 0L;
        cameraController.frameStreamToken = 0L;
        cameraController.frameStreamPaused = false;
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        // The context and texture registry reach the controller and handler before the flag is set
        // and nativeAttachHost runs, so calls from native code after attachment find them already
        // in place.
        context = binding.getApplicationContext();
        cameraController.context = context;
        cameraController.textureRegistry = binding.getTextureRegistry();
        activityResultHandler.context = context;
        attachedToEngine = true;
        nativeAttachHost();
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Teardown mirrors attachment: the flag is cleared and the native host detached first,
        // then the camera is stopped, the activity listeners are removed, and the context fields
        // are nulled last.
        attachedToEngine = false;
        nativeDetachHost();
        cameraController.stopCamera(true);
        detachFromActivity();
        activityResultHandler.context = null;
        context = null;
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;
        binding.addRequestPermissionsResultListener(this);
        binding.addActivityResultListener(activityResultHandler);
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        detachFromActivity();
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Registering again does not add duplicate listeners, because
        // onDetachedFromActivityForConfigChanges has already removed them through
        // detachFromActivity.
        onAttachedToActivity(binding);
    }

    @Override
    public final void onDetachedFromActivity() {
        detachFromActivity();
    }

    /**
     * Safe to call more than once: when no binding is held, it only clears the activity field.
     */
    public final void detachFromActivity() {
        if (activityBinding != null) {
            // Unregister this permission listener and the activity result handler.
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding.removeActivityResultListener(activityResultHandler);
            activityBinding = null;
        }
        activity = null;
    }

    // On grant, retry the deferred camera start; on deny, answer it with
    // 'denied' or 'permanentlyDenied'.
    @Override
    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions,
                                                    int[] grantResults) {
        // The activity is read once and used only for the rationale check; if it is null, the
        // denial is reported as permanentlyDenied.
        Activity act = activity;
        // Request code used when asking for the CAMERA permission.
        if (requestCode != 9201) {
            return false;
        }
        // Copy the pending args before the slots are cleared.
        long pendingToken = pendingStart.token;
        long pendingFrameStreamToken = pendingStart.frameStreamToken;
        // A start parked without a lens facing is resumed with "back".
        String pendingFacing = pendingStart.lensFacing != null ? pendingStart.lensFacing : "back";
        String pendingPreset = pendingStart.preset;
        // The slots are cleared before the start resumes. A later result with the same request
        // code then finds token 0 and returns true without starting the camera again.
        pendingStart.token = 0;
        pendingStart.frameStreamToken = 0;
        pendingStart.lensFacing = null;
        pendingStart.preset = null;
        if (pendingToken == 0) {
            return true; // nothing to resume
        }
        // An empty grantResults array is treated like a denial. For example, grantResults = {}
        // takes the else branch and reports an error for pendingToken.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraController.startCamera(pendingToken, pendingFrameStreamToken, pendingFacing, pendingPreset);
        } else {
            boolean rationale = act != null
                    && act.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA);
            // shouldShowRequestPermissionRationale returns false once the user has chosen not to
            // be asked again, so that case maps to permanentlyDenied; true maps to denied.
            String status = rationale ? "denied" : "permanentlyDenied";
            // On failure, the placeholder fields are -1 for the event channel, 0 for the texture
            // id, sensor orientation and size, and null for the camera id and the verification
            // arrays.
            nativeOnStartCameraResult(
                    pendingToken, false,
                    "CAMERA_PERMISSION_DENIED",
                    "Camera permission was denied by the user.",
                    status, -1L, false, false,
                    0, null, pendingFacing, 0, 0, 0,
                    null, null, null);
        }
        return true;
    }

    // Control methods called from native code; the work is posted to mainHandler
    // and results are delivered through the nativeOn* callbacks.

    public void fromFfiListCameras(long token) {
        // The same TokenTask type serves several methods and differs only by its last argument: 2
        // here, 1 for stop and 0 for app settings.
        mainHandler.post(new TokenTask(this, token, 2));
    }

    public void fromFfiStartCamera(long token, long frameStreamToken, String lensFacing, String preset) {
        // StartCameraTask takes lensFacing before the two tokens, which is not the order of this
        // method's parameters.
        mainHandler.post(new StartCameraTask(this, lensFacing, token, frameStreamToken, preset));
    }

    public void fromFfiStopCamera(long token) {
        mainHandler.post(new TokenTask(this, token, 1));
    }

    public void fromFfiSetTorch(long token, boolean enabled) {
        mainHandler.post(new TokenFlagTask(this, enabled, token, 0));
    }

    /**
     * Unlike the other control methods, this writes the flag directly on the calling thread. It
     * forwards the flag to the frame handler only when one exists; otherwise just the field
     * changes.
     */
    public void fromFfiSetFrameStreamPaused(boolean paused) {
        CameraController controller = cameraController;
        controller.frameStreamPaused = paused;
        android.os.Handler frameHandler = controller.frameHandler;
        if (frameHandler != null) {
            frameHandler.post(new ControllerTask(0, controller, frameHandler, paused));
        }
    }

    public void fromFfiOpenAppSettings(long token) {
        mainHandler.post(new TokenTask(this, token, 0));
    }

    public void fromFfiPickImage(long token, boolean allowMultiple) {
        // TokenFlagTask is likewise shared with setTorch, and the last argument (1 here, 0 there)
        // tells the two apart.
        mainHandler.post(new TokenFlagTask(this, allowMultiple, token, 1));
    }

    private native void nativeAttachHost();
    private native void nativeDetachHost();

    public static native void nativeOnCameraListResult(
            long token, boolean isSuccess,
            String errorCode, String errorMessage,
            String[] cameraNames, String[] cameraTypes, String[] cameraIds);

    /**
     * Every start outcome, success or failure, arrives through this single callback, identified by
     * the token passed to fromFfiStartCamera.
     */
    public static native void nativeOnStartCameraResult(
            long token, boolean isSuccess,
            String errorCode, String errorMessage,
            String status, long eventChannelNumber,
            boolean hasTorch, boolean isTorchOn,
            int previewTextureId, String previewCameraId,
            String previewFacing, int previewSensorOrientation,
            int previewWidth, int previewHeight,
            String[] verifLensLabels, String[] verifPresets,
            String[] verifResolutions);

    public static native void nativeOnBoolResult(
            long token, boolean isSuccess, boolean result,
            String errorCode, String errorMessage);

    public static native void nativeOnPickImageResult(
            long token, boolean isSuccess, boolean canceled,
            byte[] imageBytes, String imagePath,
            String errorCode, String errorMessage);

    /**
     * Frames are tagged with frameStreamToken rather than a request token, so native code can
     * match them to the stream opened by the start call.
     */
    public static native void nativeOnCameraFrame(
            long frameStreamToken,
            byte[] planesBytes,
            int planesBytesLength,
            int bytesPerRow,
            int width,
            int height,
            int rotation,
            int pixelFormat);
}
