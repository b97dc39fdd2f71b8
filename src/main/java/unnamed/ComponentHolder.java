/*
 * Groups a platform view with its window-manager handler and overlay root view.
 */
package unnamed;

import io.flutter.plugin.platform.PlatformView;

public final class ComponentHolder {
  public PlatformView platformView;
  public WindowManagerHandler windowManagerHandler;
  public OverlayLayout fakeWindowRootView;
}
