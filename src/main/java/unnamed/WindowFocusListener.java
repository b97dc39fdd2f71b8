package unnamed;

import android.view.ViewTreeObserver;

public final class WindowFocusListener
    implements ViewTreeObserver.OnWindowFocusChangeListener {
  public final WebViewHost owner;

  public WindowFocusListener(WebViewHost owner) {
    this.owner = owner;
  }

  @Override
  public final void onWindowFocusChanged(boolean z) {
    int i = WebViewHost.VIEW_ID;
    WebViewHost webViewHost = this.owner;
    // Focus changes are forwarded only while the host reports being attached and the engine is
    // set; otherwise they are dropped.
    if (webViewHost.isAttachedFor("onWindowFocusChanged")) {
      ChannelHandler channelHandler = webViewHost.delegate;
      channelHandler.ensureAlive();
      // Throws if host is null, before anything is sent.
      channelHandler.host.getClass();
      PluginBinding hostInterface = channelHandler.engine;
      if (hostInterface != null) {
        TouchEventSender touchEventSender = hostInterface.focusSender;
        if (z) {
          touchEventSender.send(touchEventSender.state, true);
        } else {
          touchEventSender.send(touchEventSender.state, false);
        }
      }
    }
  }
}
