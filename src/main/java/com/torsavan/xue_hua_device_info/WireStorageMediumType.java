/*
 * Storage medium types sent over the channel, each carrying the raw number that the codec writes
 * as a long. Companion.ofRaw maps a raw number back by indexing the values() array, so each raw
 * must equal its constant's position. For example, ofRaw(2) gives INTERNAL_STORAGE, and any number
 * outside 0 to 5 gives null through getOrNull instead of throwing.
 */
package com.torsavan.xue_hua_device_info;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WireStorageMediumType {
  SSD(0),
  HDD(1),
  INTERNAL_STORAGE(2),
  NVME(3),
  VIRTUAL_DISK(4),
  UNKNOWN(5);

    WireStorageMediumType(int raw) {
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
      public final WireStorageMediumType ofRaw(int raw) {
        return (WireStorageMediumType) ArraysKt.getOrNull(pigeonValues, raw);
      }
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

  /**
   * Cached copy of values(), so ofRaw does not build a new array on every call.
   */
  private static final WireStorageMediumType[] pigeonValues = WireStorageMediumType.values();
}
