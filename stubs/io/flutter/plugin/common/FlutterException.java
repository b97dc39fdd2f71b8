// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.FlutterException.
package io.flutter.plugin.common;

/** An error envelope decoded by a MethodCodec. */
public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
