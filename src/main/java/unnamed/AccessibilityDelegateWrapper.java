/*
 * Routes accessibility callbacks for RecyclerView item views: each override looks up a per-view
 * AccessibilityDelegateCompat in a weak map and forwards to it, otherwise to a shared platform
 * View.AccessibilityDelegate or to the superclass. Node-info setup and action handling first check
 * the host's RecyclerView. Only when it has no pending adapter updates and an attached layout
 * manager do the layout manager and the per-view delegate take part. The request-send callback
 * keys its lookup on the parent group instead of the child. Map keys are held weakly, so an entry
 * goes away once its view is garbage-collected.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

/** Item accessibility delegate for a RecyclerView, with optional per-view delegates. */
public final class AccessibilityDelegateWrapper extends AccessibilityDelegateCompat {
    // The platform default each call falls back to.
    private static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    /**
     * Source of the RecyclerView whose adapter and layout-manager state gate node setup and
     * actions.
     */
    public final RecyclerAccessibilityHost host;
    /**
     * Maps a view to its AccessibilityDelegateCompat; the raw values are cast on each lookup, and
     * a view without an entry takes the default path.
     */
    public final WeakHashMap delegates = new WeakHashMap<>();

    public AccessibilityDelegateWrapper(RecyclerAccessibilityHost host) {
        this.host = host;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        // Without a per-view delegate this uses the platform default rather than super.
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        return delegate != null
                ? delegate.dispatchPopulateAccessibilityEvent(view, event)
                : DEFAULT_DELEGATE.dispatchPopulateAccessibilityEvent(view, event);
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View view) {
        // The provider comes from the view's delegate when one is mapped, else from super.
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        return delegate != null
                ? delegate.getAccessibilityNodeProvider(view)
                : super.getAccessibilityNodeProvider(view);
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(view, event);
        } else {
            super.onInitializeAccessibilityEvent(view, event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        // The platform delegate takes the framework node and the compat delegate takes the
        // wrapper; both refer to the same node.
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        RecyclerAccessibilityHost host = this.host;
        RecyclerView recycler = host.recyclerView;
        // Both locals read the same host field, so the two checks below test one RecyclerView.
        RecyclerView recycler2 = host.recyclerView;
        // The layout manager and per-view steps run only when no adapter update is pending and a layout manager
        // exists. Otherwise only default node setup runs.
        if (!recycler.hasPendingAdapterUpdates() && recycler2.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recycler2.getLayoutManager();
            // The layout manager runs first, so the per-view delegate or default setup then works on the same node.
            layoutManager.onInitializeAccessibilityNodeInfoForItem(null, null, view, info);
            AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
            if (delegate != null) {
                delegate.onInitializeAccessibilityNodeInfo(view, info);
            } else {
                DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(view, nodeInfo);
            }
        } else {
            // When the gate fails, a mapped delegate is skipped too, so a view with a delegate but
            // no layout manager attached gets only platform defaults.
            DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(view, event);
        } else {
            super.onPopulateAccessibilityEvent(view, event);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup group, View view, AccessibilityEvent event) {
        // The lookup uses the parent group, not the child view that raised the event.
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(group);
        return delegate != null
                ? delegate.onRequestSendAccessibilityEvent(group, view, event)
                : DEFAULT_DELEGATE.onRequestSendAccessibilityEvent(group, view, event);
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        RecyclerAccessibilityHost host = this.host;
        RecyclerView recyclerView = host.recyclerView;
        RecyclerView recyclerView2 = host.recyclerView;
        // Same gate as node setup: with an adapter update pending or no layout manager, the action goes straight to
        // super.
        if (recyclerView.hasPendingAdapterUpdates() || recyclerView2.getLayoutManager() == null) {
            return super.performAccessibilityAction(view, action, bundle);
        }
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        // Returns true only when the chosen handler reports the action handled; a view without a
        // delegate gets super's answer.
        if (delegate != null ? delegate.performAccessibilityAction(view, action, bundle) : super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        return false;
    }

    @Override
    public void sendAccessibilityEvent(View view, int eventType) {
        // This method and the unchecked variant below fall back to super, not to the platform
        // default.
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEvent(view, eventType);
        } else {
            super.sendAccessibilityEvent(view, eventType);
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(view, event);
        } else {
            super.sendAccessibilityEventUnchecked(view, event);
        }
    }
}
