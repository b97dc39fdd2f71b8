/*
 * Battery health states sent over the channel, each carrying the raw number that the codec writes
 * as a long. Companion.ofRaw maps a raw number back by indexing the values() array, so each raw
 * must equal its constant's position. For example, ofRaw(3) gives OVERHEAT, and any number outside
 * 0 to 8 gives null through getOrNull instead of throwing.
 */
package com.torsavan.xue_hua_device_info;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WireBatteryHealthStatus {
  GOOD(0),
  FAIR(1),
  POOR(2),
  OVERHEAT(3),
  DEAD(4),
  OVER_VOLTAGE(5),
  UNSPECIFIED_FAILURE(6),
  COLD(7),
  UNKNOWN(8);

    WireBatteryHealthStatus(int raw) {
      this.raw = raw;
    }
    private final int raw;
  public final int getRaw() { return raw; }

  public static EnumEntries getEntries() { return $ENTRIES; }

    public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
        this();
      }
      private Companion() {}
      public final WireBatteryHealthStatus ofRaw(int raw) {
        return (WireBatteryHealthStatus) ArraysKt.getOrNull(pigeonValues, raw);
      }
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

  /**
   * Cached copy of values(), so ofRaw does not build a new array on every call.
   */
  private static final WireBatteryHealthStatus[] pigeonValues = WireBatteryHealthStatus.values();
}
