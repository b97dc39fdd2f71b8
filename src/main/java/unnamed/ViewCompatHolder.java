/*
 * Static helpers for a View's accessibility: reading its delegate, setting one through ViewCompat,
 * and sending a content-change event when accessibility is on.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class ViewCompatHolder {
    public static final WeakHashMap viewStates = new WeakHashMap<>();

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        return view.getAccessibilityDelegate();
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    /** Tells accessibility services that the view's state changed. */
    public static void notifyAccessibilityStateChanged(View view, int changeTypes) {
        AccessibilityManager manager =
                (AccessibilityManager) view.getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        // Without a manager, or with accessibility off, nothing is sent, because
        // sendAccessibilityEventUnchecked does not check this itself.
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain();
        event.setEventType(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        // changeTypes is a bit mask of AccessibilityEvent.CONTENT_CHANGE_TYPE_* values telling
        // services what changed.
        event.setContentChangeTypes(changeTypes);
        view.sendAccessibilityEventUnchecked(event);
    }
}
