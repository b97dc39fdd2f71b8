/*
 * Tests MainActivity's native drag-and-drop bridge over its method channel, with the test playing
 * Dart in both directions. call invokes host methods, and a handler set in setUp records every
 * call the host makes to Dart. Drops are simulated by handing DragEvents straight to the drag
 * listener found on the decor view. Drag-outs are simulated by shadowing View.startDragAndDrop,
 * which captures its clip data and local state and returns a chosen answer. The xhdpi qualifier
 * fixes the density, so the coordinates reported to Dart are the pixel values halved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.net.Uri;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import com.ralnelia.nice.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
// The drag shadows need a sandbox of their own (a shared one keeps the decor view's earlier
// shadow class): the extra instrumented package only keys one.
@Config(qualifiers = "xhdpi", shadows = {DragDropTest.DragStartShadow.class, DragDropTest.DecorShadow.class},
        instrumentedPackages = "unnamed.dragdroptest")
public class DragDropTest {
    private static final String CHANNEL = "xue_hua_navite_drag_drop";

    /** Records startDragAndDrop and answers what the test sets. */
    @Implements(View.class)
    public static class DragStartShadow extends ShadowView {
        /**
         * Static because Robolectric creates a shadow per view, while the test sets and reads
         * these values through the class. setUp resets answer to true and clip to null before each
         * test.
         */
        static boolean answer;
        static ClipData clip;
        static Object localState;

        @Implementation
        protected boolean startDragAndDrop(ClipData data, View.DragShadowBuilder shadow, Object state, int flags) {
            clip = data;
            localState = state;
            return answer;
        }
    }

    /** The decor view is a ViewGroup: its shadow must be a DragStartShadow too. */
    @Implements(android.view.ViewGroup.class)
    public static class DecorShadow extends DragStartShadow {
    }

    private MainActivity activity;
    private BinaryMessenger dart;
    // Every call the host sends to Dart, in arrival order.
    private final List<MethodCall> toDart = new ArrayList<>();

    @Before
    public void setUp() {
        DragStartShadow.answer = true;
        DragStartShadow.clip = null;
        // FileProvider keeps its roots across tests, each of which has its own data dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().dartSide();
        // Registered on the Dart side, so host-to-Dart calls land here. For
        // onRequestAsyncFileWrite it writes "async" to the requested destination before answering,
        // as Dart would.
        new MethodChannel(dart, CHANNEL).setMethodCallHandler((call, result) -> {
            toDart.add(call);
            if (call.method.equals("onRequestAsyncFileWrite")) {
                try {
                    Files.write(new File((String) call.argument("destinationPath")).toPath(), "async".getBytes());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            result.success(null);
        });
    }

    private Object call(String method, Object args) {
        // This sentinel stays in place if no answer arrives before invokeMethod returns, so a
        // missing answer fails the caller's assertions.
        Object[] reply = {"no reply"};
        new MethodChannel(dart, CHANNEL).invokeMethod(method, args, new MethodChannel.Result() {
            @Override public void success(Object r) { reply[0] = r; }
            // An error or notImplemented answer fails the test at once.
            @Override public void error(String c, String m, Object d) { throw new AssertionError(c + ": " + m); }
            @Override public void notImplemented() { throw new AssertionError("not implemented"); }
        });
        return reply[0];
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    private View.OnDragListener listener() {
        // View has no getter for its drag listener, so the listener is read by reflection from the
        // private ListenerInfo.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(decor(), "mListenerInfo"), "mOnDragListener");
    }

    private boolean drag(int action, float x, float y, ClipData clip) {
        DragEvent event = DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setClipData(clip).build();
        // The event goes straight to the listener, skipping view dispatch; the return value says
        // whether the listener accepted it.
        return listener().onDrag(decor(), event);
    }

    private MethodCall lastToDart(String method) {
        MethodCall found = null;
        // Keeps the last matching call, or null if there was none.
        for (MethodCall c : toDart) if (c.method.equals(method)) found = c;
        return found;
    }

    private File file(String name, String text) throws Exception {
        File f = new File(activity.getFilesDir(), name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void initDragDropInstallsOneListenerPerActivity() {
        // Activity setup has already installed the listener; initDragDrop answers null and keeps
        // the same instance.
        View.OnDragListener installed = listener();
        assertTrue(installed instanceof DropTargetListener);
        assertEquals(null, call("initDragDrop", null));
        assertSame(installed, listener());
    }

    @Test
    public void dropEffectNoneRefusesDrops() {
        call("setDropEffect", Collections.singletonMap("operation", "none"));
        // The "none" effect makes the listener refuse a drop, while "move" accepts it.
        assertFalse(drag(DragEvent.ACTION_DROP, 10, 10, null));
        call("setDropEffect", Collections.singletonMap("operation", "move"));
        assertTrue(drag(DragEvent.ACTION_DROP, 10, 10, null));
    }

    @Test
    public void dropReportsEventsAndItems() throws Exception {
        call("setDropEffect", Collections.singletonMap("operation", "copy"));
        File dir = new File(activity.getFilesDir(), "album");
        dir.mkdirs();
        // The folder holds one 3-byte file, so its reported size is 3 and its only child is a.txt.
        Files.write(new File(dir, "a.txt").toPath(), "abc".getBytes());
        // A content URI from the app's own FileProvider; the drop copies its bytes into a local
        // file.
        Uri content = androidx.core.content.FileProvider.getUriForFile(activity,
                "com.ralnelia.nice.xue_hua_drag_drop.provider", file("note.txt", "hello"));
        ClipData clip = new ClipData("drop", new String[]{"text/uri-list"}, new ClipData.Item(Uri.fromFile(dir)));
        clip.addItem(new ClipData.Item(content));

        assertTrue(drag(DragEvent.ACTION_DRAG_ENTERED, 200, 100, null));
        assertTrue(drag(DragEvent.ACTION_DRAG_LOCATION, 240, 120, null));
        assertTrue(drag(DragEvent.ACTION_DRAG_EXITED, 0, 0, null));
        assertTrue(drag(DragEvent.ACTION_DROP, 300, 50, clip));

        // At xhdpi the density is 2, so x 200 becomes 100, y 120 becomes 60, and the drop's x 300
        // becomes 150.
        assertEquals(100.0, (Double) lastToDart("onDragEnter").argument("x"), 0.001);
        assertEquals(60.0, (Double) lastToDart("onDragOver").argument("y"), 0.001);
        assertNotNull(lastToDart("onDragLeave"));
        MethodCall drop = lastToDart("onDrop");
        assertEquals(150.0, (Double) drop.argument("x"), 0.001);
        List<Map<String, Object>> items = drop.argument("items");
        assertEquals(2, items.size());
        // Items keep clip order: the directory's file URI first, then the content URI.
        Map<String, Object> folder = items.get(0);
        assertEquals(true, folder.get("isDirectory"));
        assertEquals(3L, ((Number) folder.get("size")).longValue());
        assertEquals("a.txt", ((List<Map<String, Object>>) folder.get("children")).get(0).get("name"));
        Map<String, Object> copied = items.get(1);
        assertEquals("note.txt", copied.get("name"));
        assertEquals(content.toString(), copied.get("uri"));
        File local = new File((String) copied.get("path"));
        // The copy sits in a folder whose name starts with xue_hua_drop_ and keeps the original
        // name and content, while "uri" keeps the source URI.
        assertTrue(local.getParentFile().getName().startsWith("xue_hua_drop_"));
        assertEquals("hello", new String(Files.readAllBytes(local.toPath())));
    }

    @Test
    public void dragOutOffersFilesAndWaitsForAsyncWrites() throws Exception {
        Map<String, Object> sync = new HashMap<>();
        sync.put("filePath", file("photo.txt", "x").getAbsolutePath());
        Map<String, Object> async = new HashMap<>();
        async.put("isAsync", true);
        async.put("id", "a1");
        async.put("fileName", "later.txt");
        Map<String, Object> args = new HashMap<>();
        args.put("items", Arrays.asList(sync, async));
        args.put("x", 20.0);
        args.put("y", 30.0);

        // true means startDragAndDrop was reached and the shadow answered true. By then the host
        // has asked Dart to write the async item.
        assertEquals(true, call("startDragOut", args));

        assertEquals("a1", lastToDart("onRequestAsyncFileWrite").argument("id"));
        ClipData clip = DragStartShadow.clip;
        // Both the existing file and the async item are offered as URIs under the app's
        // FileProvider authority; the async URI ends with the given fileName.
        assertEquals(2, clip.getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("com.ralnelia.nice.xue_hua_drag_drop.provider", clip.getItemAt(i).getUri().getAuthority());
        }
        assertTrue(clip.getItemAt(1).getUri().getPath().endsWith("later.txt"));
    }

    @Test
    public void dragOutThatDidNotStartAnswersFalse() throws Exception {
        DragStartShadow.answer = false;
        Map<String, Object> item = Collections.singletonMap("filePath", file("photo.txt", "x").getAbsolutePath());
        assertEquals(false, call("startDragOut", Collections.singletonMap("items", Collections.singletonList(item))));
        // Idling lets the posted onDragOutEnded call reach Dart.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, lastToDart("onDragOutEnded").argument("success"));
    }

    @Test
    public void dragOutEndIsReportedToDart() throws Exception {
        Map<String, Object> item = Collections.singletonMap("filePath", file("photo.txt", "x").getAbsolutePath());
        assertEquals(true, call("startDragOut", Collections.singletonMap("items", Collections.singletonList(item))));
        // A drag that has started reports nothing until a DRAG_ENDED event arrives.
        assertEquals(null, lastToDart("onDragOutEnded"));
        // The end event carries the local state that startDragAndDrop received, and its result
        // becomes "success".
        listener().onDrag(decor(), DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(DragStartShadow.localState).setResult(true).build());
        assertEquals(true, lastToDart("onDragOutEnded").argument("success"));

        // No usable file: Dart hears at once that nothing was dragged.
        toDart.clear();
        item = Collections.singletonMap("filePath", new File(activity.getFilesDir(), "gone").getAbsolutePath());
        // A path with no file behind it answers false and reports onDragOutEnded without any
        // idling.
        assertEquals(false, call("startDragOut", Collections.singletonMap("items", Collections.singletonList(item))));
        assertEquals(false, lastToDart("onDragOutEnded").argument("success"));
    }
}
