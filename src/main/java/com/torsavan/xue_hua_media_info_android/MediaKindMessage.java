/*
 * Media kinds sent over the channel, each carrying the raw number that the codec writes as a long.
 * Companion.ofRaw maps a raw number back by indexing the values() array, so each raw must equal
 * its constant's position. For example, ofRaw(1) gives VIDEO, and any number outside 0 to 2 gives
 * null through getOrNull.
 */
package com.torsavan.xue_hua_media_info_android;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Tipos de mídia. */
  public enum MediaKindMessage {
  IMAGE(0),
  VIDEO(1),
  AUDIO(2);

    MediaKindMessage(int raw) {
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
      public final MediaKindMessage ofRaw(int raw) {
        return (MediaKindMessage) ArraysKt.getOrNull(pigeonValues, raw);
      }
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

  /**
   * Cached copy of values(), so ofRaw does not build a new array on every call.
   */
  private static final MediaKindMessage[] pigeonValues = MediaKindMessage.values();
}
