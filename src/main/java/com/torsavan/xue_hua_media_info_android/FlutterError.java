package com.torsavan.xue_hua_media_info_android;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Error carrying a code, a message and optional details. */
public final class FlutterError extends RuntimeException {

  /** The error code. */
  private final String code;

  /** The error message. */
  private final String message;

  /** The error details. */
  private final Object details;

  /** Applies default arguments: bit 2 clears the message, bit 4 clears the details. */
  public FlutterError(String code, String message, Object details, int defaultsMask, DefaultConstructorMarker marker) {
    // Bit 2 of the mask drops the message and bit 4 drops the details, both to null. The code is
    // always kept as passed.
    this(code, (defaultsMask & 2) != 0 ? null : message, (defaultsMask & 4) != 0 ? null : details);
  }

  public FlutterError(String code, String message) {
    this(code, message, null);
  }

  public FlutterError(String code, String message, Object details) {
    super(message);
    this.code = code;
    this.message = message;
    this.details = details;
  }

  public final String getCode() {
    return code;
  }

  public final Object getDetails() {
    return details;
  }

  /**
   * Returns the stored field, always the same message handed to super.
   */
  @Override
  public String getMessage() {
    return message;
  }
}
