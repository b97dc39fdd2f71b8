/*
 * Parcelable holding telemetry settings in final fields: a root Profile, two enable flags,
 * method-key allow and disallow lists, and a cap on logged invocations. writeToParcel writes each
 * field under its own numbered id inside an object header. CREATOR supplies the Parcelable.Creator
 * used to rebuild instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new TypedParcelCreator(18);

    public final Profile rootTelemetryConfiguration;

    public final boolean methodInvocationTelemetryEnabled;

    public final boolean methodTimingTelemetryEnabled;

    public final int[] methodInvocationMethodKeyAllowlist;

    public final int maxMethodInvocationsLogged;

    public final int[] methodInvocationMethodKeyDisallowlist;

    public ParcelableConfig(Profile rootTelemetryConfiguration, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int[] methodInvocationMethodKeyAllowlist, int maxMethodInvocationsLogged, int[] methodInvocationMethodKeyDisallowlist) {
        this.rootTelemetryConfiguration = rootTelemetryConfiguration;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.methodInvocationMethodKeyAllowlist = methodInvocationMethodKeyAllowlist;
        this.maxMethodInvocationsLogged = maxMethodInvocationsLogged;
        this.methodInvocationMethodKeyDisallowlist = methodInvocationMethodKeyDisallowlist;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the start position that finishObjectHeader needs, so the two
        // calls must enclose all the field writes.
        int start = ParcelFieldWriter.beginObjectHeader(dest, 20293);
        // Ids 1 to 6 tag the fields in constructor order; changing an id changes the written form.
        ParcelFieldWriter.writeParcelable(dest, 1, rootTelemetryConfiguration, flags);
        ParcelFieldWriter.writeBoolean(dest, 2, methodInvocationTelemetryEnabled);
        ParcelFieldWriter.writeBoolean(dest, 3, methodTimingTelemetryEnabled);
        ParcelFieldWriter.writeIntArray(dest, 4, methodInvocationMethodKeyAllowlist);
        ParcelFieldWriter.writeInt(dest, 5, maxMethodInvocationsLogged);
        ParcelFieldWriter.writeIntArray(dest, 6, methodInvocationMethodKeyDisallowlist);
        ParcelFieldWriter.finishObjectHeader(dest, start);
    }
}
