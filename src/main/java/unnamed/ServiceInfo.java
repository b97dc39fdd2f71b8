/*
 * Unlike the constructor-built models, every field here is public and mutable and holds its Java
 * default until filled.
 */
package unnamed;

import android.os.Bundle;

/** SafeParcelable model read by TypedParcelCreator kind 17 (connection info), filled field by field. */
public final class ServiceInfo {
    public Bundle extras;
    public Event[] events;
    public int code;
    public ParcelableConfig config;
    public SparseValues values;
    public String name;
}
