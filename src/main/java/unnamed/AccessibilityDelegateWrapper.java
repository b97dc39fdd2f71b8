package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

/** Item accessibility delegate for a RecyclerView, with optional per-view delegates. */
public final class AccessibilityDelegateWrapper extends p1 {
    public final cl1 recyclerAdapter;
    public final WeakHashMap delegates = new WeakHashMap<>();

    public AccessibilityDelegateWrapper(cl1 recyclerAdapter) {
        this.recyclerAdapter = recyclerAdapter;
    }

    @Override
    public boolean a(View view, AccessibilityEvent event) {
        p1 delegate = (p1) this.delegates.get(view);
        return delegate != null
                ? delegate.a(view, event)
                : this.a.dispatchPopulateAccessibilityEvent(view, event);
    }

    @Override
    public fo1 b(View view) {
        p1 delegate = (p1) this.delegates.get(view);
        return delegate != null
                ? delegate.b(view)
                : super.b(view);
    }

    @Override
    public void c(View view, AccessibilityEvent event) {
        p1 delegate = (p1) this.delegates.get(view);
        if (delegate != null) {
            delegate.c(view, event);
        } else {
            super.c(view, event);
        }
    }

    @Override
    public void d(View view, x1 x) {
        AccessibilityNodeInfo nodeInfo = x.a;
        cl1 host = this.recyclerAdapter;
        // Both reads give the same RecyclerView of the host.
        RecyclerView recycler = host.d;
        RecyclerView recycler2 = host.d;
        // The layout manager and per-view steps run only when L() is false and a layout manager
        // exists. Otherwise only default node setup runs.
        if (!recycler.L() && recycler2.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recycler2.getLayoutManager();
            // U runs first, so the per-view delegate or default setup then works on the same node.
            layoutManager.U(view, x);
            p1 delegate = (p1) this.delegates.get(view);
            if (delegate != null) {
                delegate.d(view, x);
            } else {
                this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
            }
        } else {
            this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        }
    }

    @Override
    public void e(View view, AccessibilityEvent event) {
        p1 delegate = (p1) this.delegates.get(view);
        if (delegate != null) {
            delegate.e(view, event);
        } else {
            super.e(view, event);
        }
    }

    @Override
    public boolean f(ViewGroup group, View view, AccessibilityEvent event) {
        // Looked up by the parent group, not by the child that sends the event.
        p1 delegate = (p1) this.delegates.get(group);
        return delegate != null
                ? delegate.f(group, view, event)
                : a.onRequestSendAccessibilityEvent(group, view, event);
    }

    @Override
    public boolean g(View view, int i, Bundle bundle) {
        cl1 host = this.recyclerAdapter;
        RecyclerView recyclerView = host.d;
        RecyclerView recyclerView2 = host.d;
        // Same gate as node setup: with L() true or no layout manager, the action goes straight to
        // super.
        if (recyclerView.L() || recyclerView2.getLayoutManager() == null) {
            return super.g(view, i, bundle);
        }
        p1 delegate = (p1) this.delegates.get(view);
        // Returns true as soon as the per-view delegate, or super when there is none, handles the
        // action.
        if (delegate != null ? delegate.g(view, i, bundle) : super.g(view, i, bundle)) {
            return true;
        }
        ny ignored = recyclerView2.getLayoutManager().b.p;
        return false;
    }

    @Override
    public void h(View view, int i) {
        p1 delegate = (p1) this.delegates.get(view);
        if (delegate != null) {
            delegate.h(view, i);
        } else {
            super.h(view, i);
        }
    }

    @Override
    public void i(View view, AccessibilityEvent event) {
        p1 delegate = (p1) this.delegates.get(view);
        if (delegate != null) {
            delegate.i(view, event);
        } else {
            super.i(view, event);
        }
    }
}
