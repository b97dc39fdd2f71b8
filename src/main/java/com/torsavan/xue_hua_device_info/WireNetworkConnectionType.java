/*
 * Network connection types sent over the channel, each carrying the raw number that the codec
 * writes as a long. Companion.ofRaw maps a raw number back by indexing the values() array, so each
 * raw must equal its constant's position. For example, ofRaw(5) gives NONE, and any number outside
 * 0 to 6 gives null through getOrNull instead of throwing.
 */
package com.torsavan.xue_hua_device_info;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WireNetworkConnectionType {
  WIFI(0),
  ETHERNET(1),
  CELLULAR(2),
  VPN(3),
  LOOPBACK(4),
  NONE(5),
  UNKNOWN(6);

    WireNetworkConnectionType(int raw) {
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
      public final WireNetworkConnectionType ofRaw(int raw) {
        return (WireNetworkConnectionType) ArraysKt.getOrNull(pigeonValues, raw);
      }
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

  /**
   * Cached copy of values(), so ofRaw does not build a new array on every call.
   */
  private static final WireNetworkConnectionType[] pigeonValues = WireNetworkConnectionType.values();
}
