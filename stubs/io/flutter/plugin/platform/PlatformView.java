// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.platform.PlatformView.
package io.flutter.plugin.platform;

import android.view.View;

/** An Android view shown inside the Flutter UI. */
public interface PlatformView {
    View getView();

    default void onFlutterViewAttached(View flutterView) {}

    default void onFlutterViewDetached() {}

    void dispose();
}
