/*
 * Forwards system drag events over the window to Dart over the plugin's channel. While
 * plugin.copyDropEffect is false, every event about another drag is refused, and on a drop the
 * items are copied under temporary read permission before onDrop is sent. Start and end events are
 * always accepted, so the plugin can tell Dart when its own drag out ends.
 */
package unnamed;

import android.app.Activity;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The decor view's drag listener. Drags over the window go to Dart as onDragEnter, onDragOver,
 * onDragLeave and onDrop with positions in logical pixels; drops are refused while the drop effect
 * is "none". The end of the app's own drag out goes to Dart as onDragOutEnded.
 */
public final class DropTargetListener implements View.OnDragListener {
    /**
     * This is the display density used to turn raw pixel coordinates into logical pixels.
     */
    private final float density;
    private final DragDropPlugin plugin;
    private final Activity activity;

    public DropTargetListener(float density, DragDropPlugin plugin, Activity activity) {
        this.density = density;
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Always listen, so that the end of a drag out is heard too.
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // A local state equal to the plugin marks a drag this app started itself; drags
                // from other apps end without any message.
                if (event.getLocalState() == plugin) {
                    send("onDragOutEnded", java.util.Collections.singletonMap("success", event.getResult()));
                }
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                if (!plugin.copyDropEffect) return false;
                send("onDragEnter", position(event));
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (!plugin.copyDropEffect) return false;
                send("onDragOver", position(event));
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                if (!plugin.copyDropEffect) return false;
                send("onDragLeave", null);
                return true;
            case DragEvent.ACTION_DROP: {
                // Returning false from ACTION_DROP reports the drop as not handled, so the ending
                // event's getResult is false for the drag source.
                if (!plugin.copyDropEffect) return false;
                // Read access to another app's content URIs lasts while the items are copied.
                DragAndDropPermissions permissions = activity.requestDragAndDropPermissions(event);
                Map<String, Object> args = position(event);
                // The finally block releases the permission even when collecting the items throws;
                // in that case onDrop is never sent.
                try {
                    args.put("items", DragDropPlugin.collectDropItems(activity, event.getClipData()));
                } finally {
                    if (permissions != null) permissions.release();
                }
                // onDrop is sent after the release, so the items must already have been read while
                // access lasted.
                send("onDrop", args);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Divides the raw pixel position by density; for example, x 300 at density 2.0 becomes 150.0.
     */
    private Map<String, Object> position(DragEvent event) {
        Map<String, Object> args = new HashMap<>();
        args.put("x", (double) (event.getX() / density));
        args.put("y", (double) (event.getY() / density));
        return args;
    }

    /**
     * Events are silently dropped while the plugin has no channel, and no reply is awaited.
     */
    private void send(String method, Object args) {
        if (plugin.channel != null) plugin.channel.invokeMethod(method, args, null);
    }
}
