// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.android.ExclusiveAppComponent.
package io.flutter.embedding.android;

/** The one app component (an activity) an engine is attached to at a time. */
public interface ExclusiveAppComponent<T> {
    /** Called when another component takes the engine over. */
    void detachFromFlutterEngine();

    T getAppComponent();
}
