// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.plugins.activity.ActivityControlSurface.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import io.flutter.embedding.android.ExclusiveAppComponent;

/** How the hosting activity drives the engine's ActivityAware plugins. */
public interface ActivityControlSurface {
    /** Detaches any previous component (telling it detachFromFlutterEngine), then attaches the activity. */
    void attachToActivity(ExclusiveAppComponent<Activity> exclusiveActivity, Lifecycle lifecycle);

    void attachToActivity(Activity activity, Lifecycle lifecycle);

    void detachFromActivityForConfigChanges();

    void detachFromActivity();

    /** True when a listener handled it. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /** True when a listener handled it. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onUserLeaveHint();

    void onSaveInstanceState(Bundle bundle);

    void onRestoreInstanceState(Bundle bundle);
}
