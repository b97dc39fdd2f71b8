// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.FlutterEngineConnectionRegistry,
// the engine's plugin registry and activity control surface.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import io.flutter.embedding.android.ExclusiveAppComponent;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final Map<Class<? extends FlutterPlugin>, ActivityAware> activityAwarePlugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;

    private ExclusiveAppComponent<Activity> exclusiveActivity;
    private FlutterEngineActivityPluginBinding activityPluginBinding;
    private boolean isWaitingForActivityReattachment;

    FlutterEngineConnectionRegistry(FlutterPlugin.FlutterPluginBinding pluginBinding) {
        this.pluginBinding = pluginBinding;
    }

    // ---- PluginRegistry ----

    @Override
    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware) {
            ActivityAware aware = (ActivityAware) plugin;
            activityAwarePlugins.put(plugin.getClass(), aware);
            if (activityPluginBinding != null) {
                aware.onAttachedToActivity(activityPluginBinding);
            }
        }
    }

    @Override
    public void add(Set<FlutterPlugin> plugins) {
        for (FlutterPlugin plugin : plugins) {
            add(plugin);
        }
    }

    @Override
    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    @Override
    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    @Override
    public void remove(Class<? extends FlutterPlugin> pluginClass) {
        FlutterPlugin plugin = plugins.get(pluginClass);
        if (plugin == null) {
            return;
        }
        ActivityAware aware = activityAwarePlugins.remove(pluginClass);
        if (aware != null && activityPluginBinding != null) {
            aware.onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(pluginBinding);
        plugins.remove(pluginClass);
    }

    @Override
    public void remove(Set<Class<? extends FlutterPlugin>> pluginClasses) {
        for (Class<? extends FlutterPlugin> pluginClass : pluginClasses) {
            remove(pluginClass);
        }
    }

    @Override
    public void removeAll() {
        remove(new LinkedHashSet<>(plugins.keySet()));
    }

    /** Called by FlutterEngine.destroy(). */
    void destroy() {
        if (activityPluginBinding != null) {
            detachFromActivity();
        }
        removeAll();
    }

    // ---- ActivityControlSurface ----

    @Override
    public void attachToActivity(ExclusiveAppComponent<Activity> exclusiveActivity, Lifecycle lifecycle) {
        if (this.exclusiveActivity != null && this.exclusiveActivity != exclusiveActivity) {
            this.exclusiveActivity.detachFromFlutterEngine();
        }
        detachFromAppComponent();
        this.exclusiveActivity = exclusiveActivity;
        attach(exclusiveActivity.getAppComponent(), lifecycle);
    }

    @Override
    public void attachToActivity(Activity activity, Lifecycle lifecycle) {
        if (exclusiveActivity != null) {
            exclusiveActivity.detachFromFlutterEngine();
        }
        detachFromAppComponent();
        exclusiveActivity = null;
        attach(activity, lifecycle);
    }

    private void attach(Activity activity, Lifecycle lifecycle) {
        activityPluginBinding = new FlutterEngineActivityPluginBinding(activity, lifecycle);
        boolean reattaching = isWaitingForActivityReattachment;
        isWaitingForActivityReattachment = false;
        for (ActivityAware aware : new ArrayList<>(activityAwarePlugins.values())) {
            if (reattaching) {
                aware.onReattachedToActivityForConfigChanges(activityPluginBinding);
            } else {
                aware.onAttachedToActivity(activityPluginBinding);
            }
        }
    }

    /** Ends any current attachment as a plain detach. */
    private void detachFromAppComponent() {
        if (activityPluginBinding != null) {
            detachFromActivity();
        }
    }

    @Override
    public void detachFromActivityForConfigChanges() {
        if (activityPluginBinding == null) {
            return;
        }
        isWaitingForActivityReattachment = true;
        for (ActivityAware aware : new ArrayList<>(activityAwarePlugins.values())) {
            aware.onDetachedFromActivityForConfigChanges();
        }
        activityPluginBinding = null;
        exclusiveActivity = null;
    }

    @Override
    public void detachFromActivity() {
        if (activityPluginBinding == null) {
            return;
        }
        for (ActivityAware aware : new ArrayList<>(activityAwarePlugins.values())) {
            aware.onDetachedFromActivity();
        }
        activityPluginBinding = null;
        exclusiveActivity = null;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return activityPluginBinding != null
                && activityPluginBinding.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return activityPluginBinding != null && activityPluginBinding.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (activityPluginBinding != null) {
            activityPluginBinding.onNewIntent(intent);
        }
    }

    @Override
    public void onUserLeaveHint() {
        if (activityPluginBinding != null) {
            activityPluginBinding.onUserLeaveHint();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (activityPluginBinding != null) {
            activityPluginBinding.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        if (activityPluginBinding != null) {
            activityPluginBinding.onRestoreInstanceState(bundle);
        }
    }

    /** The binding given to ActivityAware plugins; listeners are called in the order they were added. */
    private static final class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
        private final Activity activity;
        private final HiddenLifecycleReference hiddenLifecycleReference;
        private final Set<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> onRequestPermissionsResultListeners = new LinkedHashSet<>();
        private final Set<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> onActivityResultListeners = new LinkedHashSet<>();
        private final Set<io.flutter.plugin.common.PluginRegistry.NewIntentListener> onNewIntentListeners = new LinkedHashSet<>();
        private final Set<io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener> onUserLeaveHintListeners = new LinkedHashSet<>();
        private final Set<OnSaveInstanceStateListener> onSaveInstanceStateListeners = new LinkedHashSet<>();

        FlutterEngineActivityPluginBinding(Activity activity, Lifecycle lifecycle) {
            this.activity = activity;
            this.hiddenLifecycleReference = new HiddenLifecycleReference(lifecycle);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Object getLifecycle() {
            return hiddenLifecycleReference;
        }

        @Override
        public void addRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            onRequestPermissionsResultListeners.add(listener);
        }

        @Override
        public void removeRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            onRequestPermissionsResultListeners.remove(listener);
        }

        @Override
        public void addActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            onActivityResultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            onActivityResultListeners.remove(listener);
        }

        @Override
        public void addOnNewIntentListener(io.flutter.plugin.common.PluginRegistry.NewIntentListener listener) {
            onNewIntentListeners.add(listener);
        }

        @Override
        public void removeOnNewIntentListener(io.flutter.plugin.common.PluginRegistry.NewIntentListener listener) {
            onNewIntentListeners.remove(listener);
        }

        @Override
        public void addOnUserLeaveHintListener(io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener listener) {
            onUserLeaveHintListeners.add(listener);
        }

        @Override
        public void removeOnUserLeaveHintListener(io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener listener) {
            onUserLeaveHintListeners.remove(listener);
        }

        @Override
        public void addOnSaveStateListener(OnSaveInstanceStateListener listener) {
            onSaveInstanceStateListeners.add(listener);
        }

        @Override
        public void removeOnSaveStateListener(OnSaveInstanceStateListener listener) {
            onSaveInstanceStateListeners.remove(listener);
        }

        /** Every listener is called; true when any of them handled it. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean handled = false;
            for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener : new ArrayList<>(onRequestPermissionsResultListeners)) {
                handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
            }
            return handled;
        }

        /** Every listener is called; true when any of them handled it. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean handled = false;
            for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener : new ArrayList<>(onActivityResultListeners)) {
                handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
            }
            return handled;
        }

        void onNewIntent(Intent intent) {
            for (io.flutter.plugin.common.PluginRegistry.NewIntentListener listener : new ArrayList<>(onNewIntentListeners)) {
                listener.onNewIntent(intent);
            }
        }

        void onUserLeaveHint() {
            for (io.flutter.plugin.common.PluginRegistry.UserLeaveHintListener listener : new ArrayList<>(onUserLeaveHintListeners)) {
                listener.onUserLeaveHint();
            }
        }

        void onSaveInstanceState(Bundle bundle) {
            for (OnSaveInstanceStateListener listener : new ArrayList<>(onSaveInstanceStateListeners)) {
                listener.onSaveInstanceState(bundle);
            }
        }

        void onRestoreInstanceState(Bundle bundle) {
            for (OnSaveInstanceStateListener listener : new ArrayList<>(onSaveInstanceStateListeners)) {
                listener.onRestoreInstanceState(bundle);
            }
        }
    }
}
