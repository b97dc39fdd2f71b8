package com.ralnelia.xue_hua_navite_cache_manager;

/** Error class for passing custom error details to Flutter. */
public final class FlutterError extends RuntimeException {

  /** The error code. */
  public final String getCode() {
    return this.code;
  }

  private final String code;

  /** The error details. */
  private final Object details;
  public final Object getDetails() {
    return this.details;
  }

  /**
   * Overridden because the constructor never passes the message to super; without it, getMessage
   * would return null.
   */
  @Override
  public String getMessage() {
    return this.message;
  }

  private final String message;

  public FlutterError(String code, String message) {
    this(code, message, null);
  }

  public FlutterError(String code, String message, Object details) {
    this.code = code;
    this.message = message;
    this.details = details;
  }
}
