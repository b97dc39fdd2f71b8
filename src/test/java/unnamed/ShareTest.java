/*
 * Drives the app's native share plugin through its method channel under Robolectric and checks the
 * intents, clipboard contents, content URIs and status maps it replies with. Each test builds a
 * fresh MainActivity and takes the Dart side of its engine's executor as a messenger, so `call`
 * reaches the plugin's handler as if Dart had sent it. Share-sheet calls answer only once an
 * activity result is fed back, and a chosen-target broadcast may come first, so those tests read
 * the reply array after driving the shadow activity. The other helpers build argument maps and
 * write small files into the app's files directory, so items can point at real paths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.ralnelia.nice.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Every file URI the plugin hands out in these tests is expected to carry this authority, and
     * the content resolver test reads through it.
     */
    private static final String AUTHORITY = "com.ralnelia.nice.xue_hua_navite_share.provider";

    private MainActivity activity;
    private BinaryMessenger dart;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the Flutter engine and
        // its plugins exist before the first call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dartSide() gives a messenger whose messages arrive at the host handlers as if they came
        // from Dart, which lets a plain MethodChannel stand in for the Dart code.
        dart = activity.getFlutterEngine().getDartExecutor().dartSide();
    }

    /**
     * Returns a one-element array rather than the value because a share sheet replies only after
     * its activity result arrives; element 0 stays null until the plugin calls success. error and
     * notImplemented throw AssertionError, so a plugin-side failure fails the test instead of
     * leaving a null reply.
     */
    private Object[] call(String method, Object args) {
        Object[] reply = {null};
        new MethodChannel(dart, "xue_hua_navite_share").invokeMethod(method, args, new MethodChannel.Result() {
            @Override public void success(Object r) { reply[0] = r; }
            @Override public void error(String c, String m, Object d) { throw new AssertionError(c + ": " + m); }
            @Override public void notImplemented() { throw new AssertionError("not implemented"); }
        });
        return reply;
    }

    /**
     * Pairs alternating arguments into a map, e.g. map("a", 1, "b", 2) gives {a=1, b=2}. Keys must
     * be Strings, and an odd count throws ArrayIndexOutOfBoundsException on the unpaired last key.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Tests pass the returned file's absolute path as the filePath of a share item.
     */
    private File file(String name, String text) throws Exception {
        File f = new File(activity.getFilesDir(), name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    /**
     * Valid only after the plugin has answered; before that reply[0] is null and get() would throw
     * NullPointerException.
     */
    private Map<?, ?> status(Object[] reply) {
        return (Map<?, ?>) reply[0];
    }

    @Test
    public void shareSheetRepliesWithChosenTargetOrDismissed() throws Exception {
        // One item carries raw bytes and the other a path. With two items, exactly one file ends
        // up in the temp cache directory below, so only the in-memory item is written there.
        Object[] reply = call("share", map("subject", "Hi", "text", "look",
                "emailRecipients", Arrays.asList("a@x"),
                "items", Arrays.asList(
                        map("type", "memory", "bytes", "abc".getBytes(), "fileName", "note.txt", "mimeType", "text/plain"),
                        map("type", "file", "filePath", file("pic.png", "png").getAbsolutePath(), "mimeType", "image/png"))));
        // Still null: the chooser result has not come back, so the plugin keeps the Result
        // pending.
        assertEquals(null, reply[0]);
        // The chooser is started for a result with this request code, and the receiveResult calls
        // below route back through it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(22600, started.requestCode);
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("*/*", send.getType());
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
        // The read grant lets the receiving app open the provider URIs without holding a
        // permission of its own.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY, streams.get(0).getAuthority());
        assertEquals(1, new File(activity.getCacheDir(), "xue_hua_share_temp").listFiles().length);

        // Imitates the chooser callback that names the picked component. The action is the package
        // name plus a fixed suffix, and setPackage limits delivery to this app.
        activity.sendBroadcast(new Intent(activity.getPackageName() + ".XUE_HUA_SHARE_CHOSEN_ACTION")
                .setPackage(activity.getPackageName())
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.mail", "com.mail.Compose")));
        // Idling the main looper delivers the broadcast before the activity result, so the chosen
        // component is known when the reply is built.
        shadowOf(Looper.getMainLooper()).idle();
        // RESULT_OK completes the pending call. selectedActivityType is the flattened component,
        // "package/class".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("success", status(reply).get("status"));
        assertEquals("com.mail/com.mail.Compose", status(reply).get("selectedActivityType"));

        // Text only and no chosen-target broadcast; RESULT_CANCELED then yields "dismissed".
        reply = call("share", map("text", "again"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("dismissed", status(reply).get("status"));
    }

    @Test
    public void clipboardTargetCopiesTextAndUris() throws Exception {
        // The clipboard target answers at once, with no activity result. The text becomes clip
        // item 0 and the file follows as a provider URI item.
        Object[] reply = call("share", map("targetService", "systemClipboard", "text", "hello",
                "items", Arrays.asList(map("filePath", file("doc.txt", "d").getAbsolutePath()))));
        assertEquals("success", status(reply).get("status"));
        ClipData clip = ((ClipboardManager) activity.getSystemService(ClipboardManager.class)).getPrimaryClip();
        assertEquals("hello", clip.getItemAt(0).getText().toString());
        assertEquals(AUTHORITY, clip.getItemAt(1).getUri().getAuthority());
    }

    @Test
    public void mailAndMessagesOpenComposersOrAreUnavailable() {
        // Recipients are joined with commas into the mailto data. The reply comes at once with
        // selectedActivityType "mailto".
        Object[] reply = call("share", map("targetService", "mail", "emailRecipients", Arrays.asList("a@x", "b@y"),
                "subject", "S", "text", "body"));
        assertEquals("mailto", status(reply).get("selectedActivityType"));
        // The composer is started without a result, so the application shadow, not the activity's
        // result queue, records it.
        Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@x,b@y", mail.getDataString());
        assertEquals("body", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), starting an unresolvable intent throws. Nothing handles the
        // messages target here, and the plugin answers "unavailable" rather than failing the call.
        shadowOf(activity.getApplication()).checkActivities(true);
        reply = call("share", map("targetService", "messages", "text", "sms"));
        assertEquals("unavailable", status(reply).get("status"));
    }

    @Test
    public void fileExplorerOpensFirstFileInViewerChooser() throws Exception {
        // A text item comes first, so the viewer has to be handed the later file item. The same
        // args are sent twice, before and after a viewer is registered.
        Map<String, Object> args = map("targetService", "fileExplorer",
                "items", Arrays.asList(map("type", "text", "text", "skip"),
                        map("filePath", file("a.txt", "a").getAbsolutePath(), "mimeType", "text/plain")));
        // No activity matches ACTION_VIEW on the file yet, hence "unavailable".
        assertEquals("unavailable", status(call("share", args)).get("status"));

        // This fake viewer's filter matches content-scheme text/plain VIEW intents.
        // CATEGORY_DEFAULT is needed because implicit activity resolution requires it.
        ComponentName viewer = new ComponentName("com.viewer", "com.viewer.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        // The intent now resolves, so the plugin starts a plain chooser (not for result) wrapping
        // the VIEW intent.
        assertEquals("fileExplorer", status(call("share", args)).get("selectedActivityType"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AUTHORITY, view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void capabilitiesAndCanShare() {
        // getCapabilities takes no arguments. canShare answers true for a single text item and
        // false for an empty list.
        Map<?, ?> caps = status(call("getCapabilities", null));
        assertEquals("android", caps.get("platform"));
        assertTrue(((List<?>) caps.get("availableServices")).contains("fileExplorer"));
        assertEquals(true, call("canShare", map("items", Arrays.asList(map("type", "text"))))[0]);
        assertEquals(false, call("canShare", map("items", Collections.emptyList()))[0]);
    }

    @Test
    public void cleanupDeletesTempFilesAndCountsThem() throws Exception {
        // Pre-fills the temp directory the plugin uses. The reply is the number of files deleted
        // (2), and the directory itself remains but is empty.
        File dir = new File(activity.getCacheDir(), "xue_hua_share_temp");
        dir.mkdirs();
        Files.write(new File(dir, "1").toPath(), new byte[1]);
        Files.write(new File(dir, "2").toPath(), new byte[1]);
        assertEquals(2, call("cleanupTempFiles", null)[0]);
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void sharedUriIsReadableWithNameSizeAndType() throws Exception {
        // fileName and mimeType given on the item win over the file itself: r.bin is reported as
        // Report.pdf, application/pdf.
        call("share", map("items", Arrays.asList(
                map("filePath", file("r.bin", "report").getAbsolutePath(), "fileName", "Report.pdf", "mimeType", "application/pdf"))));
        // With a single item the stream extra is one Uri, not a list.
        Intent send = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = activity.getContentResolver();
        assertEquals("application/pdf", resolver.getType(uri));
        // A null projection still yields the display name and size columns.
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Report.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size is the file's byte length: "report" is 6 bytes.
            assertEquals(6L, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            assertEquals("report", new String(in.readAllBytes()));
        }
        // Without a mimeType parameter the type comes from the file's extension.
        assertEquals("text/plain", resolver.getType(uri.buildUpon().clearQuery().path(file("t.txt", "t").getAbsolutePath()).build()));
        // The provider is read-only: delete throws UnsupportedOperationException. Reaching the
        // AssertionError means the delete went through.
        try {
            resolver.delete(uri, null, null);
            throw new AssertionError("delete must fail");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
