package unnamed;

import io.flutter.plugin.platform.PlatformView;

public final class ComponentHolder {
  public PlatformView primary;
  public SecondaryComponent secondary;
  public OverlayLayout tertiary;
}
