/*
 * Lists the two places a media source can be, each with a fixed raw integer for the wire. The
 * companion maps an integer back to its constant.
 */
package com.torsavan.xue_hua_media_info_android;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Where a MediaSourceMessage's media is: at its uri, or in its bytes. */
  public enum SourceKindMessage {
  /**
   * Raw values equal declaration order, so ofRaw can index the values array with them.
   */
  URI(0),
  BYTES(1);

    SourceKindMessage(int raw) {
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
      /**
       * Out-of-range values give null instead of throwing, e.g. 1 gives BYTES and 2 gives null.
       */
      public final SourceKindMessage ofRaw(int raw) {
        return (SourceKindMessage) ArraysKt.getOrNull(pigeonValues, raw);
      }
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

  private static final SourceKindMessage[] pigeonValues = SourceKindMessage.values();
}
