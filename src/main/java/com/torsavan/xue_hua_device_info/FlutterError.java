package com.torsavan.xue_hua_device_info;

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
    // Mask bit 2 nulls the message and bit 4 nulls the details. The code is never defaulted, so it
    // always holds the caller's value.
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
   * Returns the field, which always matches the message given to super.
   */
  @Override
  public String getMessage() {
    return message;
  }
}
