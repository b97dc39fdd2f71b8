/*
 * Runs one camera session at a time for the barcode scanner and reports each outcome to the native
 * plugin by token. startCamera picks the first camera whose facing matches and sizes a preview
 * texture and a YUV ImageReader from the preset. It then opens the device and configures a
 * repeating preview request. Each asynchronous step checks startToken, so a start that is replaced
 * or stopped meanwhile closes whatever it receives. stopCamera tears everything down and answers
 * any pending start, and setTorch reuses the live request builder. context and textureRegistry
 * must be set before the first start.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.ralnelia.xue_hua_barcode_scanner.TorsaVanBarcodeScannerPlugin;

import io.flutter.view.TextureRegistry;

import java.util.Arrays;

/**
 * The barcode scanner's camera: a Camera2 preview into a Flutter texture plus an ImageReader whose
 * frames FrameListener hands to native code. Used on the main thread; frames arrive on frameHandler.
 */
public final class CameraController {
    /**
     * True only between a configured session and the next stopCamera; setTorch refuses to act
     * otherwise.
     */
    public boolean running;
    /**
     * The sensor orientation sent with a successful start; left unchanged when the camera reports
     * none.
     */
    public int rotationDegrees;
    // Token of the start waiting for the camera to open; 0 when none.
    public long startToken;
    // Token frames are sent to; 0 stops them.
    public volatile long frameStreamToken;
    public volatile boolean frameStreamPaused;
    public Context context;
    public TextureRegistry textureRegistry;
    // Handler of the frame thread, made at the first start and kept until stopCamera(true).
    public volatile Handler frameHandler;
    // The frame thread's copy of frameStreamPaused (ControllerTask kind 0).
    public volatile boolean paused;
    public long lastFrameTime;

    /**
     * Camera, session and repeating-request callbacks are all posted here, so they run on the main
     * thread like the public methods.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread frameThread;
    /**
     * Outputs of the current start; all of them are null after stopCamera.
     */
    private TextureRegistry.SurfaceTextureEntry texture;
    private Surface previewSurface;
    public ImageReader imageReader;
    private CameraDevice camera;
    private CameraCaptureSession session;
    private CaptureRequest.Builder request;
    private String cameraId;
    /**
     * Read from FLASH_INFO_AVAILABLE at each start, where a missing value counts as no torch.
     */
    private boolean hasTorch;

    /**
     * The token is answered through TorsaVanBarcodeScannerPlugin by whichever path ends the start:
     * success from onConfigured, or a failure from one of the error paths or from a later
     * stopCamera.
     */
    public void startCamera(long token, long frameStreamToken, String lensFacing, String preset) {
        // Clears any previous session first, and a start still waiting for its camera is answered
        // with CAMERA_STOPPED here.
        stopCamera(false);
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = null;
            // The first id whose facing name equals lensFacing wins. For example, "back" matches
            // LENS_FACING_BACK, and "unknown" would match a camera that reports no facing or an
            // unlisted one.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                if (lensFacing.equals(facingName(c.get(CameraCharacteristics.LENS_FACING)))) {
                    cameraId = id;
                    characteristics = c;
                    break;
                }
            }
            // Nothing has been created yet, so no cleanup is needed before answering NO_CAMERA.
            if (characteristics == null) {
                answerStartFailure(token, "NO_CAMERA", "There is no " + lensFacing + " camera.", "granted", lensFacing);
                return;
            }
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (orientation != null) {
                rotationDegrees = orientation;
            }
            hasTorch = Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            // Any preset other than low or high counts as medium: "ultra" gives 1280x720, "low"
            // 640x480 and "high" 1920x1080. The texture buffer and the ImageReader use the same
            // size.
            String presetName = "low".equals(preset) || "high".equals(preset) ? preset : "medium";
            int width = "low".equals(presetName) ? 640 : "high".equals(presetName) ? 1920 : 1280;
            int height = "low".equals(presetName) ? 480 : "high".equals(presetName) ? 1080 : 720;
            texture = textureRegistry.createSurfaceTexture();
            texture.surfaceTexture().setDefaultBufferSize(width, height);
            previewSurface = new Surface(texture.surfaceTexture());
            // The frame thread survives stopCamera(false), so later starts reuse it; only
            // disposing ends it.
            if (frameHandler == null) {
                frameThread = new HandlerThread("xue_hua_barcode_frames");
                frameThread.start();
                frameHandler = new Handler(frameThread.getLooper());
            }
            // Copies the pause state for the frame thread at each start.
            paused = frameStreamPaused;
            // At most two YUV_420_888 images can be held at once, and FrameListener runs on
            // frameHandler.
            imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(new FrameListener(this), frameHandler);
            // Set before openCamera so each callback below can tell whether this start is still
            // the current one; a stop or a newer start changes it.
            startToken = token;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    // A superseded start still receives the device, so it is closed here instead
                    // of being kept.
                    if (startToken != token) {
                        device.close();
                        return;
                    }
                    camera = device;
                    try {
                        // Both the preview surface and the reader surface are session outputs and
                        // request targets, so every preview frame also reaches the reader.
                        device.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                                new CameraCaptureSession.StateCallback() {
                                    @Override
                                    public void onConfigured(CameraCaptureSession s) {
                                        // The same check again, because the session may be
                                        // configured after a stop or a newer start.
                                        if (startToken != token) {
                                            s.close();
                                            return;
                                        }
                                        try {
                                            request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                            request.addTarget(previewSurface);
                                            request.addTarget(imageReader.getSurface());
                                            request.set(CaptureRequest.CONTROL_AF_MODE,
                                                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                            // Set with no capture callback, so the request repeats
                                            // until the session closes or setTorch replaces it.
                                            s.setRepeatingRequest(request.build(), null, mainHandler);
                                        } catch (Exception e) {
                                            failStart(token, "CAMERA_ERROR", String.valueOf(e.getMessage()), lensFacing);
                                            return;
                                        }
                                        // Clearing startToken marks the start as done, so
                                        // failStart ignores later device callbacks for this token.
                                        // Frames begin flowing to frameStreamToken.
                                        session = s;
                                        running = true;
                                        startToken = 0;
                                        CameraController.this.frameStreamToken = frameStreamToken;
                                        // The texture id is narrowed to int, and the three arrays
                                        // list only the facing, preset and size actually in use.
                                        TorsaVanBarcodeScannerPlugin.nativeOnStartCameraResult(token, true, null, null,
                                                "granted", frameStreamToken, hasTorch, false, (int) texture.id(),
                                                cameraId, lensFacing, rotationDegrees, width, height,
                                                new String[] {lensFacing}, new String[] {presetName},
                                                new String[] {width + "x" + height});
                                    }

                                    @Override
                                    public void onConfigureFailed(CameraCaptureSession s) {
                                        failStart(token, "CAMERA_ERROR", "The capture session could not be configured.", lensFacing);
                                    }
                                }, mainHandler);
                    } catch (Exception e) {
                        failStart(token, "CAMERA_ERROR", String.valueOf(e.getMessage()), lensFacing);
                    }
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    // Takes effect only while this start is still pending; see failStart.
                    failStart(token, "CAMERA_DISCONNECTED", "The camera was disconnected.", lensFacing);
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    failStart(token, "CAMERA_ERROR", "The camera failed with error " + error + ".", lensFacing);
                }
            }, mainHandler);
        } catch (Exception e) {
            // startToken is cleared before stopCamera so the token gets this CAMERA_ERROR answer
            // and not a second CAMERA_STOPPED one.
            startToken = 0;
            stopCamera(false);
            answerStartFailure(token, "CAMERA_ERROR", String.valueOf(e.getMessage()), "granted", lensFacing);
        }
    }

    /**
     * Ignored unless token is still the pending start, so a late callback from a replaced or
     * already started session answers nothing. Clearing startToken before stopCamera keeps
     * stopCamera from answering the same token a second time.
     */
    private void failStart(long token, String code, String message, String lensFacing) {
        if (startToken == token) {
            startToken = 0;
            stopCamera(false);
            answerStartFailure(token, code, message, "granted", lensFacing);
        }
    }

    /** Closes the camera and its outputs; disposing also ends the frame thread. A start in flight is answered. */
    public void stopCamera(boolean disposing) {
        // The pending token is taken first and answered only after everything has been released.
        long pending = startToken;
        startToken = 0;
        running = false;
        // Cleared together with running so setTorch and frame delivery both see the camera as
        // stopped before any resource is closed.
        frameStreamToken = 0;
        // The session is closed before the device, and both before the reader and surfaces they
        // write into.
        if (session != null) {
            session.close();
            session = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
        request = null;
        // Only disposal ends the thread, and clearing frameHandler makes the next start create a
        // new one.
        if (disposing && frameThread != null) {
            frameThread.quitSafely();
            frameThread = null;
            frameHandler = null;
        }
        if (pending != 0) {
            // No facing is reported for a start cut short here.
            answerStartFailure(pending, "CAMERA_STOPPED", "The camera was stopped before it started.", "granted", null);
        }
    }

    public void setTorch(long token, boolean on) {
        // Replies with an error and never throws when no session is live or the camera has no
        // flash.
        if (!running || session == null) {
            TorsaVanBarcodeScannerPlugin.nativeOnBoolResult(token, false, false, "CAMERA_NOT_RUNNING",
                    "The camera is not running.");
            return;
        }
        if (!hasTorch) {
            TorsaVanBarcodeScannerPlugin.nativeOnBoolResult(token, false, false, "NO_TORCH",
                    "This camera has no torch.");
            return;
        }
        try {
            // Changes the shared builder, so the torch setting stays in later requests built from
            // it until stopCamera drops the builder. For example, setTorch(t, true) replies
            // success with true.
            request.set(CaptureRequest.FLASH_MODE,
                    on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            session.setRepeatingRequest(request.build(), null, mainHandler);
            TorsaVanBarcodeScannerPlugin.nativeOnBoolResult(token, true, on, null, null);
        } catch (Exception e) {
            TorsaVanBarcodeScannerPlugin.nativeOnBoolResult(token, false, false, "TORCH_FAILED",
                    String.valueOf(e.getMessage()));
        }
    }

    public static String facingName(Integer lensFacing) {
        // Null and any unlisted LENS_FACING value both give "unknown".
        if (lensFacing == null) {
            return "unknown";
        }
        switch (lensFacing) {
            case CameraCharacteristics.LENS_FACING_FRONT:
                return "front";
            case CameraCharacteristics.LENS_FACING_BACK:
                return "back";
            case CameraCharacteristics.LENS_FACING_EXTERNAL:
                return "external";
            default:
                return "unknown";
        }
    }

    /** A failed start in the plugin's format: channel -1, no texture, zero sizes, no verification arrays. */
    public static void answerStartFailure(long token, String code, String message, String status, String facing) {
        // Every failed start ends here with status "granted", and only stopCamera passes a null
        // facing.
        TorsaVanBarcodeScannerPlugin.nativeOnStartCameraResult(token, false, code, message, status, -1L,
                false, false, 0, null, facing, 0, 0, 0, null, null, null);
    }
}
