package unnamed;

import android.view.ViewTreeObserver;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;

public final class WindowFocusListener
    implements ViewTreeObserver.OnWindowFocusChangeListener {
  public final FlutterFragment owner;

  public WindowFocusListener(FlutterFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onWindowFocusChanged(boolean z) {
    FlutterFragment webViewHost = this.owner;
    // Focus changes are forwarded only while the fragment is attached and the engine is
    // set; otherwise they are dropped.
    if (webViewHost.isAdded()) {
      FlutterEngine hostInterface = webViewHost.getFlutterEngine();
      if (hostInterface != null) {
        LifecycleChannel touchEventSender = hostInterface.getLifecycleChannel();
        if (z) {
          touchEventSender.aWindowIsFocused();
        } else {
          touchEventSender.noWindowsAreFocused();
        }
      }
    }
  }
}
