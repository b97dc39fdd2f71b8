/*
 * Tests the barcode scanner plugin by calling its fromFfi entry points directly, as Dart FFI
 * would, and reading what it reports back through NativeCalls, which records each native callback
 * by name with its arguments. setUp clears the record, registers a back camera "0" at sensor
 * orientation 90 with flash and a front camera "1" at 270 without, starts MainActivity and takes
 * the plugin from NativeCalls.host. Every fromFfi call carries a token that returns as the first
 * callback argument, and tests idle the main looper before reading the last call.
 */
package com.ralnelia.xue_hua_barcode_scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import com.ralnelia.nice.MainActivity;
import com.ralnelia.xue_hua_barcode_scanner.NativeCalls.Call;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The plugin registered by MainActivity, driven as Dart FFI does through the native library. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {
    private MainActivity activity;
    private TorsaVanBarcodeScannerPlugin plugin;

    @Before
    public void setUp() {
        // Cleared before the activity starts so last() and calls() see only this test's callbacks.
        NativeCalls.clear();
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90, true));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270, false));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read after setup; listsCameras checks it is the same instance the engine registered.
        plugin = NativeCalls.host;
    }

    /**
     * Builds shadow characteristics with only lens facing, sensor orientation and flash
     * availability set.
     */
    private static CameraCharacteristics camera(int facing, int orientation, boolean flash) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(c);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants CAMERA first so no prompt is shown; with no camera choice and the "low" preset the
     * plugin opens camera "0" at 640x480.
     */
    private void startBackCamera(long token, long frameStreamToken) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        plugin.fromFfiStartCamera(token, frameStreamToken, null, "low");
        idle();
    }

    /**
     * Argument 1 true marks success; facing names and ids come back as parallel arrays in camera
     * order.
     */
    @Test
    public void listsCameras() {
        assertSame(plugin, activity.getFlutterEngine().getPlugins().get(TorsaVanBarcodeScannerPlugin.class));
        plugin.fromFfiListCameras(7);
        idle();
        Call c = NativeCalls.last("nativeOnCameraListResult");
        assertEquals(7L, c.arg(0));
        assertEquals(true, c.arg(1));
        assertArrayEquals(new String[] {"back", "front"}, (String[]) c.arg(5));
        assertArrayEquals(new String[] {"0", "1"}, (String[]) c.arg(6));
    }

    @Test
    public void startsBackCameraIntoTexture() {
        startBackCamera(11, 99);
        Call c = NativeCalls.last("nativeOnStartCameraResult");
        // The result carries permission state "granted", the frame stream token 99 echoed back,
        // then camera id, facing, orientation 90 and the 640x480 size, with the supported sizes at
        // index 16.
        assertEquals(List.of(11L, true), c.args.subList(0, 2));
        assertEquals(List.of("granted", 99L, true, false), c.args.subList(4, 8));
        assertEquals(List.of("0", "back", 90, 640, 480), c.args.subList(9, 14));
        assertArrayEquals(new String[] {"640x480"}, (String[]) c.arg(16));
    }

    @Test
    public void deniedPromptAnswersPermanentlyDeniedAndNoActivityFails() {
        // Without the CAMERA grant the plugin prompts under request code 9201 instead of
        // answering.
        plugin.fromFfiStartCamera(12, 5, "front", null);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(9201, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        // No result is sent while the prompt is open.
        assertNull(NativeCalls.last("nativeOnStartCameraResult"));
        activity.onRequestPermissionsResult(9201, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial answers failure with CAMERA_PERMISSION_DENIED, state "permanentlyDenied" and
        // frame stream token -1 instead of 5, and still reports the requested "front" camera.
        Call denied = NativeCalls.last("nativeOnStartCameraResult");
        assertEquals(List.of(12L, false, "CAMERA_PERMISSION_DENIED"), denied.args.subList(0, 3));
        assertEquals(List.of("permanentlyDenied", -1L), denied.args.subList(4, 6));
        assertEquals("front", denied.arg(10));

        // Once detached from the activity, a start fails at once with NO_ACTIVITY.
        plugin.onDetachedFromActivity();
        plugin.fromFfiStartCamera(14, 7, null, null);
        idle();
        assertEquals(List.of(14L, false, "NO_ACTIVITY"),
                NativeCalls.last("nativeOnStartCameraResult").args.subList(0, 3));
    }

    @Test
    public void grantedPromptStartsTheKeptRequest() {
        // The request is kept while the prompt is open; granting later starts that same request
        // under token 13.
        plugin.fromFfiStartCamera(13, 6, "front", null);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(9201, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        Call started = NativeCalls.last("nativeOnStartCameraResult");
        assertEquals(List.of(13L, true), started.args.subList(0, 2));
        // With a null preset the front camera "1" opens at 1280x720 with orientation 270.
        assertEquals(List.of("1", "front", 270, 1280, 720), started.args.subList(9, 14));
    }

    @Test
    public void framesReachNativeThrottledAndPausable() {
        startBackCamera(11, 99);
        // The frame listener is read from the ImageReader by reflection so the test can feed
        // mocked frames to it directly.
        ImageReader.OnImageAvailableListener frames =
                ReflectionHelpers.getField(plugin.cameraController.imageReader, "mListener");
        // Each mocked YUV_420_888 frame has one luminance plane of 640x480 bytes with row stride
        // 640.
        byte[] luminance = new byte[640 * 480];
        Image.Plane plane = mock(Image.Plane.class);
        when(plane.getBuffer()).thenAnswer(i -> ByteBuffer.wrap(luminance));
        when(plane.getRowStride()).thenReturn(640);
        Image image = mock(Image.class);
        when(image.getFormat()).thenReturn(ImageFormat.YUV_420_888);
        when(image.getWidth()).thenReturn(640);
        when(image.getHeight()).thenReturn(480);
        when(image.getPlanes()).thenReturn(new Image.Plane[] {plane});
        ImageReader reader = mock(ImageReader.class);
        when(reader.acquireLatestImage()).thenReturn(image);

        // Throttling trace: the frame after one second is sent, one 139 ms later is dropped and
        // one at 140 ms is sent, so sent frames are at least 140 ms apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        frames.onImageAvailable(reader);
        ShadowSystemClock.advanceBy(Duration.ofMillis(139));
        frames.onImageAvailable(reader); // throttled
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        frames.onImageAvailable(reader);
        // Pausing is applied on the frame handler's looper, so that looper is idled before the
        // next frame, which is then dropped.
        plugin.fromFfiSetFrameStreamPaused(true);
        shadowOf(plugin.cameraController.frameHandler.getLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        frames.onImageAvailable(reader); // paused
        // Resuming also goes through the frame handler; the next frame, a second after the last
        // sent one, is sent.
        plugin.fromFfiSetFrameStreamPaused(false);
        shadowOf(plugin.cameraController.frameHandler.getLooper()).idle();
        frames.onImageAvailable(reader);

        List<Call> sent = NativeCalls.calls("nativeOnCameraFrame");
        // Three of five frames reach native; arguments 2 to 7 are buffer length 307200, row
        // stride, width, height, orientation 90 and 0.
        assertEquals(3, sent.size());
        assertEquals(99L, sent.get(0).arg(0));
        assertArrayEquals(luminance, (byte[]) sent.get(0).arg(1));
        assertEquals(List.of(640 * 480, 640, 640, 480, 90, 0), sent.get(0).args.subList(2, 8));
        // All five acquired images are closed, including the throttled and paused ones.
        verify(image, times(5)).close();
    }

    @Test
    public void torchAndStop() {
        startBackCamera(11, 99);
        // Torch on a running camera answers token, success and true.
        plugin.fromFfiSetTorch(21, true);
        idle();
        assertEquals(List.of(21L, true, true), NativeCalls.last("nativeOnBoolResult").args.subList(0, 3));
        plugin.fromFfiStopCamera(22);
        idle();
        // Stopping succeeds; afterwards the torch fails with CAMERA_NOT_RUNNING.
        assertEquals(List.of(22L, true, true), NativeCalls.last("nativeOnBoolResult").args.subList(0, 3));
        plugin.fromFfiSetTorch(23, true);
        idle();
        assertEquals(List.of(23L, false, false, "CAMERA_NOT_RUNNING"),
                NativeCalls.last("nativeOnBoolResult").args.subList(0, 4));
    }

    @Test
    public void opensAppSettings() {
        // Opens this app's details settings screen and answers success.
        plugin.fromFfiOpenAppSettings(31);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.ralnelia.nice"), intent.getData());
        assertEquals(List.of(31L, true, true), NativeCalls.last("nativeOnBoolResult").args.subList(0, 3));
    }

    @Test
    public void picksImageOrCancels() throws Exception {
        // Picking starts ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE taken from the second
        // argument, here true.
        plugin.fromFfiPickImage(41, true);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        File image = new File(activity.getCacheDir(), "code.png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        // The result is delivered through the activity as the picker would send it; the plugin
        // reads the chosen URI's bytes.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Call picked = NativeCalls.last("nativeOnPickImageResult");
        // The third argument is false on a real pick; index 3 holds the bytes and index 4 a file
        // path holding the same bytes.
        assertEquals(List.of(41L, true, false), picked.args.subList(0, 3));
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) picked.arg(3));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File((String) picked.arg(4)).toPath()));

        plugin.fromFfiPickImage(42, false);
        idle();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick still answers success, with the third argument true.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(42L, true, true), NativeCalls.last("nativeOnPickImageResult").args.subList(0, 3));
    }
}
