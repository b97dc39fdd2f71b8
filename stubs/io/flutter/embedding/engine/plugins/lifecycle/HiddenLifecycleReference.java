// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference.
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

/** What ActivityPluginBinding.getLifecycle() returns: the activity's androidx Lifecycle. */
public class HiddenLifecycleReference {
    private final Lifecycle lifecycle;

    public HiddenLifecycleReference(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
