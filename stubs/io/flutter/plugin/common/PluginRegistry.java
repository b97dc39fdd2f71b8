// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.PluginRegistry.
package io.flutter.plugin.common;

import android.content.Intent;

/** Holder of the activity callback interfaces plugins implement. */
public interface PluginRegistry {

    interface RequestPermissionsResultListener {
        /** True when the listener handled this request. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface ActivityResultListener {
        /** True when the listener handled this result. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }

    interface UserLeaveHintListener {
        void onUserLeaveHint();
    }

    interface WindowFocusChangedListener {
        void onWindowFocusChanged(boolean hasFocus);
    }
}
