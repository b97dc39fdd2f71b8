package unnamed;


/** SafeParcelable model read by TypedCreator kind 11 (device status), filled field by field. */
public final class DeviceStatus {
    public double desc;
    public boolean portrait;
    public int defaults;
    public Metadata id;
    public int issued;
    public Bounds currentVideo;
    public double offset;
}
