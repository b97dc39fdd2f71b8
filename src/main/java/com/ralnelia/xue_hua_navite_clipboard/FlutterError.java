/*
 * Unchecked exception that carries an error code and optional details alongside its message. The
 * message is stored by RuntimeException and returned unchanged by getMessage.
 */
package com.ralnelia.xue_hua_navite_clipboard;

import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressWarnings("serial")
public final class FlutterError extends RuntimeException {

	/**
	 * The error code.
	 */
	private final String code;
	/**
	 * The error details.
	 */
	private final Object details;

	// Default-argument constructor: bit 2 drops the message, bit 4 drops the details.
	public FlutterError(String code, String message, Object details, int mask, DefaultConstructorMarker marker) {
		// For example, mask 6 sets both bits and gives the same result as FlutterError(code, null,
		// null); mask 0 keeps all three values.
		this(code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : details);
	}

	public FlutterError(String code, String message) {
		this(code, message, null);
	}

	public FlutterError(String code, String message, Object details) {
		super(message);
		this.code = code;
		this.details = details;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}

	public Object getDetails() {
		return details;
	}
}
