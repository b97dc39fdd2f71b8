/*
 * Immutable telemetry settings that write themselves as a SafeParcelable object. writeToParcel
 * opens a header, writes each field under its numeric id, then finishes the header. Reading goes
 * through the shared TypedCreator with kind 12.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 12: telemetry settings, ids 1 to 5. */
public final class Profile extends ParcelableBase {
    /**
     * Parcelable requires a static CREATOR; this one is the shared TypedCreator selected by kind
     * number.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new TypedCreator(12);
    public final int version;
    public final boolean methodInvocationTelemetryEnabled;
    public final boolean methodTimingTelemetryEnabled;
    public final int batchPeriodMillis;
    public final int maxMethodInvocationsInBatch;

    public Profile(int version, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int batchPeriodMillis, int maxMethodInvocationsInBatch) {
        this.version = version;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns a start position that finishObjectHeader takes back, so the
        // two calls must surround all the field writes.
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        // Each field is labelled by its id rather than by write order, so the ids must stay fixed
        // for parcels to read back the same way.
        ParcelFieldWriter.writeInt(parcel, 1, version);
        ParcelFieldWriter.writeBoolean(parcel, 2, methodInvocationTelemetryEnabled);
        ParcelFieldWriter.writeBoolean(parcel, 3, methodTimingTelemetryEnabled);
        ParcelFieldWriter.writeInt(parcel, 4, batchPeriodMillis);
        ParcelFieldWriter.writeInt(parcel, 5, maxMethodInvocationsInBatch);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }
}
