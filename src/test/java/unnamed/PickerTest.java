/*
 * Drives the file-operations method channel of MainActivity end to end under Robolectric. Each
 * test invokes a method the way Dart would, answers whatever activity or permission request the
 * plugin started, and then reads the channel's answer from a Reply. The tests cover pickers,
 * saving to documents and MediaStore, camera capture, and the album sheet with its preview. setUp
 * must run first so that each test gets a fresh activity and channel. call idles the main looper
 * so synchronous answers have arrived when it returns, while await polls for answers that finish
 * after background work.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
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
import com.ralnelia.nice.ShellTest;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
    /**
     * Created fresh in setUp; the channel is bound to the Dart side of the activity's engine, so
     * invokeMethod reaches the plugin's handler as a call from Dart would.
     */
    MainActivity activity;
    MethodChannel channel;

    /** What Dart got back: the value, or "error:code". */
    static final class Reply implements MethodChannel.Result {
        /**
         * Sentinel meaning no answer yet, which await polls on; null is a real answer, given for
         * cancelled picks.
         */
        Object value = "<none>";

        @Override public void success(Object result) { value = result; }
        @Override public void error(String code, String message, Object details) { value = "error:" + code; }
        @Override public void notImplemented() { value = "notImplemented"; }
    }

    @Before
    public void setUp() {
        // FileProvider keeps each authority's roots statically; each test has its own data dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // setup() drives the activity through its lifecycle, so the engine and plugin are attached
        // before the channel is made.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        channel = new MethodChannel(activity.getFlutterEngine().getDartExecutor().dartSide(), "xue_hua_file_operations");
    }

    /**
     * Pairs keyValues as key, value, key, value; an odd count fails on the missing value. Idling
     * the main looper delivers the call and any reply posted to it before returning.
     */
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
        // Takes the next pending start-for-result and feeds the result back; it returns the sent
        // intent so the test can check its action and extras.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** Answers the last permission request through the activity's dispatch, as the system does. */
    void answerPermissions(int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same grant value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant);
        ShellTest.answerPermissions(activity, request.requestedPermissions, results);
    }

    /**
     * Polls for up to 30 seconds, idling the looper between sleeps, for answers that come only
     * after work off the main thread, such as writing bytes to a chosen document.
     */
    static Object await(Reply reply) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while ("<none>".equals(reply.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply.value;
    }

    @Test
    public void picksFilesAndMedia() {
        Reply one = call("pickFiles", "mimeTypes", Arrays.asList("application/pdf"));
        Intent sent = answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/a.pdf")));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, sent.getAction());
        assertArrayEquals(new String[]{"application/pdf"}, sent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // The reply is a list of maps; this entry has the URI as path and a.pdf as name.
        Map<?, ?> file = (Map<?, ?>) ((List<?>) one.value).get(0);
        assertEquals("content://docs/a.pdf", file.get("path"));
        assertEquals("a.pdf", file.get("name"));

        Reply several = call("pickMedia", "type", "video", "allowMultiple", true);
        Intent data = new Intent();
        // Several results arrive as ClipData with one item per URI, so the reply lists two
        // entries.
        ClipData clip = ClipData.newRawUri(null, Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        data.setClipData(clip);
        sent = answer(Activity.RESULT_OK, data);
        assertEquals("video/*", sent.getType());
        assertEquals(2, ((List<?>) several.value).size());

        Reply cancelled = call("pickFiles", "allowMultiple", true);
        // A cancelled pick answers null rather than an empty list.
        answer(Activity.RESULT_CANCELED, null);
        assertNull(cancelled.value);
    }

    @Test
    public void mediaPickOffersImagesAndVideosOnly() {
        // With no arguments, the media pick uses GET_CONTENT and limits MIME types to images and
        // videos.
        call("pickMedia");
        Intent sent = answer(Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_GET_CONTENT, sent.getAction());
        assertArrayEquals(new String[]{"image/*", "video/*"}, sent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void picksDirectoryWithPersistableGrant() {
        Reply reply = call("pickDirectory");
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM");
        // The result carries a persistable read grant, which the plugin takes, so the tree URI
        // then shows up among the persisted permissions.
        Intent sent = answer(Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, sent.getAction());
        Map<?, ?> dir = (Map<?, ?>) reply.value;
        assertEquals(tree.toString(), dir.get("path"));
        assertEquals(tree.toString(), dir.get("identifier"));
        // The name is the document id after tree/ with %3A decoded: primary%3ADCIM becomes
        // primary:DCIM.
        assertEquals("primary:DCIM", dir.get("name"));
        assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void savesBytesToCreatedDocument() throws Exception {
        Uri doc = Uri.parse("content://docs/report.txt");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Whatever the plugin writes to the chosen document lands in this stream, so the test can
        // read back the bytes.
        resolver.registerOutputStream(doc, written);
        Reply reply = call("saveFile", "bytes", "hello".getBytes(), "fileName", "report.txt", "mimeType", "text/plain");
        Intent sent = answer(Activity.RESULT_OK, new Intent().setData(doc));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("report.txt", sent.getStringExtra(Intent.EXTRA_TITLE));
        // The answer comes only after the write, hence await.
        assertEquals(doc.toString(), await(reply));
        assertEquals("hello", written.toString());

        // Without a mimeType, cancelling still answers null.
        Reply cancelled = call("saveFile", "bytes", new byte[]{1}, "fileName", "x.bin");
        answer(Activity.RESULT_CANCELED, null);
        assertNull(cancelled.value);
    }

    @Test
    public void savesToGalleryThroughMediaStore() {
        // On the default SDK no permission prompt is needed, and the row is inserted straight into
        // MediaStore.
        Reply reply = call("saveToGallery", "bytes", new byte[]{1, 2}, "fileName", "cat.png", "mimeType", "image/png", "album", "Nice");
        assertTrue(((String) reply.value).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("cat.png", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The album Nice becomes the relative path Pictures/Nice.
        assertEquals("Pictures/Nice", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("granted", call("checkPermission").value);
    }

    @Test
    public void writePermissionBeforeQ() {
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to run on SDK 28 so that the plugin asks for the write permission; finally
        // restores the real value because the static field outlives this test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            Reply refused = call("saveToGallery", "bytes", new byte[]{1}, "fileName", "a.jpg");
            // Denying the permission answers permission_denied, and no row is inserted.
            answerPermissions(PackageManager.PERMISSION_DENIED);
            assertEquals("error:permission_denied", refused.value);
            assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

            Reply status = call("checkPermission");
            answerPermissions(PackageManager.PERMISSION_DENIED);
            assertEquals("denied", status.value);
            // Once the permission is granted at application level, checkPermission answers granted
            // without a prompt.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertEquals("granted", call("checkPermission").value);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void capturesIntoSharedFile() throws Exception {
        // The camera is granted up front, so capture starts the camera intent at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Reply reply = call("capture", "type", "image");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI uses the plugin's FileProvider authority; its last segment names a file
        // in the xue_hua_capture cache folder, which the test fills as a camera app would.
        assertEquals("com.ralnelia.nice.xue_hua_file_operations.provider", out.getAuthority());
        File file = new File(activity.getCacheDir(), "xue_hua_capture/" + out.getLastPathSegment());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(new byte[]{9, 9, 9});
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The answer is that file's absolute path, not the content URI.
        assertEquals(file.getAbsolutePath(), await(reply));

        Reply cancelled = call("capture", "type", "video");
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.intent.getAction());
        // A cancelled video capture answers null.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(cancelled.value);
    }

    @Test
    public void refusedCameraAnswersPermissionDenied() {
        Reply reply = call("capture", "type", "image");
        // Without the camera grant, the plugin first asks for CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("error:permission_denied", reply.value);
        // After a refusal, no capture file is left in the cache folder.
        assertFalse(new File(activity.getCacheDir(), "xue_hua_capture").list().length > 0);
    }

    /** MediaStore's provider as the sheet queries it: rows of the given ids, images but id 3, which is a video. */
    public static final class FakeMediaStore extends ContentProvider {
        /**
         * Five rows: ids 1 and 2 are in bucket cam, ids 3 to 5 in shots, and only id 3 is a video.
         */
        static final long[] IDS = {1, 2, 3, 4, 5};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, and any column not named in the switch is
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (long id : IDS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = id; break;
                        case "media_type": row[i] = id == 3 ? 3 : 1; break;
                        case "_display_name": row[i] = "m" + id + (id == 3 ? ".mp4" : ".png"); break;
                        case "date_added": row[i] = 1700000000L - id; break;
                        // Every row reports 65000, which the video cell shows as 1:05.
                        case "duration": row[i] = 65000L; break;
                        case "bucket_id": row[i] = id <= 2 ? "cam" : "shots"; break;
                        case "bucket_display_name": row[i] = id <= 2 ? "Camera" : "Screenshots"; break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each thumbnail is a 64 by 64 PNG filled with a colour derived from the id, written
            // to the cache and opened read-only.
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (int) (ContentUris.parseId(uri) * 0x305070));
            File file = new File(getContext().getCacheDir(), "thumb" + ContentUris.parseId(uri) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A compression failure is rethrown as FileNotFoundException, the checked
                // exception openFile declares.
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the sheet over the channel with the media permissions granted, and waits for its albums. */
    AlbumPickerSheet openSheet(Reply reply, Object... extra) throws InterruptedException {
        // Robolectric's native graphics start here on the main thread, not on two decoder threads at once.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Registers FakeMediaStore under MediaStore's authority so that the sheet's queries and
        // thumbnail opens reach it; the media permissions are granted so that no prompt appears.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(FilePickerDelegate.mediaPermissions());
        // The base arguments fill the first six slots, and the extra key/value pairs are copied
        // after them.
        Object[] args = Arrays.copyOf(new Object[]{"type", "media", "allowMultiple", true, "spanCount", 3}, 6 + extra.length);
        System.arraycopy(extra, 0, args, 6, extra.length);
        Reply r = call("showMediaPicker", args);
        // The Reply that call created is kept in channelReply, because the sheet answers later, on
        // confirm or dismiss; the value copied into reply shows only the state at opening.
        reply.value = r.value;
        channelReply = r;
        AlbumPickerSheet sheet = (AlbumPickerSheet) ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 30_000;
        // Albums load off the main thread; the loop waits up to 30 seconds for them, then idles
        // another 500 ms so the grid can lay out its cells.
        while (sheet.albums.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return sheet;
    }

    /**
     * Reply of the latest openSheet call, read once the sheet has finished.
     */
    Reply channelReply;

    /** Every MediaCell under the view, by item id. */
    static Map<Long, MediaCell> cells(View view, Map<Long, MediaCell> found) {
        // Cells with no bound item are skipped, and recursion stops at a MediaCell, so views
        // inside a cell are not searched.
        if (view instanceof MediaCell && ((MediaCell) view).item != null) {
            found.put(((MediaCell) view).item.id, (MediaCell) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Draws the window into target/NAME.png for a look. */
    static void snapshot(Dialog dialog, String name) throws IOException {
        View root = dialog.getWindow().getDecorView();
        // Needs a laid-out window, because a zero width or height makes createBitmap throw; the
        // file goes under target relative to the working directory.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs 600 ms of looper time so that posted work and transitions finish before the next
     * assertion.
     */
    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void mediaSheetAnswersSelectionInOrder() throws Exception {
        AlbumPickerSheet sheet = openSheet(new Reply());
        List<String> albums = new ArrayList<>();
        for (Object album : sheet.albums) {
            albums.add(((AlbumInfo) album).id + "=" + ((AlbumInfo) album).count);
        }
        // Two combined albums come first, all media with 5 and all videos with 1 (only id 3),
        // followed by the buckets shots with 3 and cam with 2.
        assertEquals(Arrays.asList("__all_media__=5", "__all_videos__=1", "shots=3", "cam=2"), albums);
        Map<Long, MediaCell> shown = cells(sheet.recyclerView, new HashMap<>());
        assertEquals(5, shown.size());
        assertEquals("1:05", shown.get(3L).durationText.getText().toString());
        snapshot(sheet, "media-sheet");

        // Selecting 4 and then 2 numbers the badges in click order, so item 2 shows 2, and the
        // confirm label shows the count.
        shown.get(4L).badge.performClick();
        shown.get(2L).badge.performClick();
        assertEquals("2", shown.get(2L).badge.getText().toString());
        assertEquals(sheet.config.strings.confirm + " (2)", sheet.confirmButton.getText().toString());
        sheet.confirmButton.performClick();
        settle();
        // The reply lists the picks in selection order, 4 before 2, as image content URIs.
        List<?> picked = (List<?>) channelReply.value;
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4).toString(), ((Map<?, ?>) picked.get(0)).get("path"));
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2).toString(), ((Map<?, ?>) picked.get(1)).get("path"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void dismissAnswersNullAndAlbumSwitches() throws Exception {
        AlbumPickerSheet sheet = openSheet(new Reply(), "maxSelection", 1);
        // Index 3 is the cam album, so switching to it leaves only its two items on the grid.
        new MenuClickAction(sheet, sheet.albums.get(3), 2).onClick(null);
        settle();
        assertEquals(2, cells(sheet.recyclerView, new HashMap<>()).size());
        Map<Long, MediaCell> shown = cells(sheet.recyclerView, new HashMap<>());
        shown.get(1L).badge.performClick();
        // With maxSelection 1 and item 1 already selected, toggling item 2 is refused and returns
        // false.
        assertFalse(sheet.toggleItem(((MediaCell) shown.get(2L)).item));
        assertEquals(1, sheet.selectedItems.size());
        // Back dismisses the sheet, which answers null.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(sheet.isShowing());
        assertNull(channelReply.value);
    }

    @Test
    public void previewPagesTogglesAndConfirms() throws Exception {
        AlbumPickerSheet sheet = openSheet(new Reply());
        Map<Long, MediaCell> shown = cells(sheet.recyclerView, new HashMap<>());
        shown.get(1L).badge.performClick();
        shown.get(3L).badge.performClick();
        // Clicking the cell body rather than its badge opens the preview at item 2, page 2 of 5.
        shown.get(2L).performClick();
        settle();
        PhotoPreviewDialog preview = (PhotoPreviewDialog) ShadowDialog.getLatestDialog();
        assertEquals("2 / 5", preview.counterView.getText().toString());
        snapshot(preview, "preview");
        // The strip shows the selection; its second thumbnail jumps to that item's page.
        assertEquals(2, preview.selectedStripRecycler.getAdapter().getItemCount());
        // The strip holds the two selected items, 1 and 3; tapping the second jumps to item 3's
        // page, whose badge shows it was the second one selected.
        preview.selectedStripRecycler.getChildAt(1).performClick();
        assertEquals("3 / 5", preview.counterView.getText().toString());
        assertEquals("2", preview.selectBadgeNumber.getText().toString());
        ((View) preview.selectBadgeContainer.getParent()).performClick();
        // Clicking the badge's parent deselected item 3, which leaves one selection.
        assertEquals(1, preview.selectedItems.size());
        // Confirming from the preview answers with the remaining selection, item 1, and closes the
        // preview.
        preview.confirmButton.performClick();
        settle();
        assertFalse(preview.isShowing());
        List<?> picked = (List<?>) channelReply.value;
        assertEquals(1, picked.size());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1).toString(), ((Map<?, ?>) picked.get(0)).get("path"));
    }
}
