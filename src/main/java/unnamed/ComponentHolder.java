package unnamed;

public final class ComponentHolder {
  public PrimaryComponent primary;
  public SecondaryComponent secondary;
  public OverlayLayout tertiary;
}
