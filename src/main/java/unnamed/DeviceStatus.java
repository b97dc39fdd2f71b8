/*
 * Mutable status record whose public fields are assigned one by one after construction, so each
 * holds its Java default until set.
 */
package unnamed;


/** SafeParcelable model read by TypedCreator kind 11 (device status), filled field by field. */
public final class DeviceStatus {
    public double volume;
    public boolean muted;
    public int activeInputState;
    public ApplicationMetadata applicationMetadata;
    public int standbyState;
    public Bounds equalizerSettings;
    public double stepInterval;
}
