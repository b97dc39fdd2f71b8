package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.ralnelia.nice.MainActivity;
import io.flutter.plugin.common.MethodChannel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    MainActivity activity;
    MethodChannel channel;

    /** What Dart got back: the value, or "error:code". */
    static final class Reply implements MethodChannel.Result {
        Object value = "<none>";

        @Override public void success(Object result) { value = result; }
        @Override public void error(String code, String message, Object details) { value = "error:" + code; }
        @Override public void notImplemented() { value = "notImplemented"; }
    }

    @Before
    public void setUp() {
        // FileProvider keeps each authority's roots statically; each test has its own data dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        channel = new MethodChannel(activity.getFlutterEngine().getDartExecutor().dartSide(), "xue_hua_file_operations");
    }

    Reply call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        channel.invokeMethod(method, args, reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** Answers the activity the plugin started, as the system would. */
    Intent answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** Answers the last permission request. */
    void answerPermissions(int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    static Object await(Reply reply) throws InterruptedException {
        for (int i = 0; i < 200 && "<none>".equals(reply.value); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply.value;
    }

    @Test
    public void p1_picksFilesAndMedia() {
        Reply one = call("pickFiles", "mimeTypes", Arrays.asList("application/pdf"));
        Intent sent = answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/a.pdf")));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, sent.getAction());
        assertArrayEquals(new String[]{"application/pdf"}, sent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Map<?, ?> file = (Map<?, ?>) ((List<?>) one.value).get(0);
        assertEquals("content://docs/a.pdf", file.get("path"));
        assertEquals("a.pdf", file.get("name"));

        Reply several = call("pickMedia", "type", "video", "allowMultiple", true);
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri(null, Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        data.setClipData(clip);
        sent = answer(Activity.RESULT_OK, data);
        assertEquals("video/*", sent.getType());
        assertEquals(2, ((List<?>) several.value).size());

        Reply cancelled = call("pickFiles", "allowMultiple", true);
        answer(Activity.RESULT_CANCELED, null);
        assertNull(cancelled.value);
    }

    @Test
    public void p2_picksDirectoryWithPersistableGrant() {
        Reply reply = call("pickDirectory");
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM");
        Intent sent = answer(Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, sent.getAction());
        Map<?, ?> dir = (Map<?, ?>) reply.value;
        assertEquals(tree.toString(), dir.get("path"));
        assertEquals(tree.toString(), dir.get("identifier"));
        assertEquals("primary:DCIM", dir.get("name"));
        assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void p3_savesBytesToCreatedDocument() throws Exception {
        Uri doc = Uri.parse("content://docs/report.txt");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        resolver.registerOutputStream(doc, written);
        Reply reply = call("saveFile", "bytes", "hello".getBytes(), "fileName", "report.txt", "mimeType", "text/plain");
        Intent sent = answer(Activity.RESULT_OK, new Intent().setData(doc));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("report.txt", sent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(doc.toString(), await(reply));
        assertEquals("hello", written.toString());

        Reply cancelled = call("saveFile", "bytes", new byte[]{1}, "fileName", "x.bin");
        answer(Activity.RESULT_CANCELED, null);
        assertNull(cancelled.value);
    }

    @Test
    public void p4_savesToGalleryThroughMediaStore() {
        Reply reply = call("saveToGallery", "bytes", new byte[]{1, 2}, "fileName", "cat.png", "mimeType", "image/png", "album", "Nice");
        assertTrue(((String) reply.value).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("cat.png", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/Nice", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("granted", call("checkPermission").value);
    }

    @Test
    public void p4_writePermissionBeforeQ() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            Reply refused = call("saveToGallery", "bytes", new byte[]{1}, "fileName", "a.jpg");
            answerPermissions(PackageManager.PERMISSION_DENIED);
            assertEquals("error:permission_denied", refused.value);
            assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

            Reply status = call("checkPermission");
            answerPermissions(PackageManager.PERMISSION_DENIED);
            assertEquals("denied", status.value);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertEquals("granted", call("checkPermission").value);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void p5_capturesIntoSharedFile() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Reply reply = call("capture", "type", "image");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ralnelia.nice.xue_hua_file_operations.provider", out.getAuthority());
        File file = new File(activity.getCacheDir(), "xue_hua_capture/" + out.getLastPathSegment());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(new byte[]{9, 9, 9});
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(file.getAbsolutePath(), await(reply));

        Reply cancelled = call("capture", "type", "video");
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(cancelled.value);
    }

    @Test
    public void p5_refusedCameraAnswersPermissionDenied() {
        Reply reply = call("capture", "type", "image");
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("error:permission_denied", reply.value);
        assertFalse(new File(activity.getCacheDir(), "xue_hua_capture").list().length > 0);
    }
}
