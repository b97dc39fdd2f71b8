// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
// (the flutter_plugin_android_lifecycle helper).
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public final class FlutterLifecycleAdapter {
    private FlutterLifecycleAdapter() {}

    public static Lifecycle getActivityLifecycle(ActivityPluginBinding activityPluginBinding) {
        HiddenLifecycleReference reference = (HiddenLifecycleReference) activityPluginBinding.getLifecycle();
        return reference.getLifecycle();
    }
}
