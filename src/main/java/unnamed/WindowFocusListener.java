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
  public final void onWindowFocusChanged(boolean hasFocus) {
    FlutterFragment fragment = this.owner;
    // Focus changes are forwarded only while the fragment is attached and the engine is
    // set; otherwise they are dropped.
    if (fragment.isAdded()) {
      FlutterEngine engine = fragment.getFlutterEngine();
      if (engine != null) {
        LifecycleChannel lifecycleChannel = engine.getLifecycleChannel();
        if (hasFocus) {
          lifecycleChannel.aWindowIsFocused();
        } else {
          lifecycleChannel.noWindowsAreFocused();
        }
      }
    }
  }
}
