/*
 * Connects the Flutter engine and activity lifecycles to one FilePickerDelegate. The delegate
 * lives from engine attach until engine detach. Its activity is attached and detached around every
 * activity change, including configuration changes, so the delegate's result launchers are
 * registered again on each new activity.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/** The file operations plugin (channel xue_hua_file_operations): pickers, saving, capture, media sheet. */
public final class FileOperationsPlugin implements FlutterPlugin, ActivityAware {
    public FilePickerDelegate delegate;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // The channel handler is set up here, before any activity exists.
        delegate = new FilePickerDelegate(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // dispose also detaches any activity, so its launchers are unregistered before the
        // reference is dropped.
        delegate.dispose();
        delegate = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Both attach paths register fresh launchers on the given activity.
        delegate.attachActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        delegate.detachActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        delegate.attachActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivity() {
        delegate.detachActivity();
    }
}
