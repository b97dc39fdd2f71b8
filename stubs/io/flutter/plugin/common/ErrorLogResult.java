// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.plugin.common.ErrorLogResult.
package io.flutter.plugin.common;

import android.util.Log;

/** A Result that ignores success and logs errors and notImplemented. */
public class ErrorLogResult implements MethodChannel.Result {
    private final String tag;
    private final int level;

    public ErrorLogResult(String tag) {
        this(tag, Log.WARN);
    }

    public ErrorLogResult(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    @Override
    public void success(Object result) {}

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        String details = errorDetails != null ? " details: " + errorDetails : "";
        Log.println(level, tag, errorMessage + details);
    }

    @Override
    public void notImplemented() {
        Log.println(level, tag, "method not implemented");
    }
}
