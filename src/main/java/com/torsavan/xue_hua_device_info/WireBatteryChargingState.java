package com.torsavan.xue_hua_device_info;

import unnamed.ApiSetup;
import unnamed.ArrayAccess;
import unnamed.DefaultConstructorMarker;
import unnamed.EnumEntries;

public enum WireBatteryChargingState {
  CHARGING(0),
  DISCHARGING(1),
  FULL(2),
  NOT_CHARGING(3),
  UNKNOWN(4);

    WireBatteryChargingState(int raw) {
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
      public final WireBatteryChargingState ofRaw(int raw) {
        // Indexes values() by raw. This is correct only while each raw equals the entry's
        // declaration position (0 to 4), so append new entries with the next number rather than
        // reordering.
        return (WireBatteryChargingState) ArrayAccess.getOrNull(raw, pigeonValues);
      }
    }
    private static final EnumEntries $ENTRIES = ApiSetup.entriesOf(values());

    public static final Companion Companion = new Companion(null);

  private static final WireBatteryChargingState[] pigeonValues = WireBatteryChargingState.values();
}
