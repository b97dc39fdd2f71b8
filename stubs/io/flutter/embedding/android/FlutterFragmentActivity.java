// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.android.FlutterFragmentActivity.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Hosts a FlutterFragment (tag "flutter_fragment") in a FrameLayout content view with id
 * FlutterFragment.FLUTTER_VIEW_ID. Forwards activity results, permission results, new intents,
 * user-leave hints and saved state to the engine's ActivityControlSurface; sends lifecycle states
 * to Dart on resume/pause/stop and window focus; on destroy detaches the activity and destroys the
 * engine (unless provideFlutterEngine supplied it).
 */
public class FlutterFragmentActivity extends FragmentActivity {
    protected static final String TAG_FLUTTER_FRAGMENT = "flutter_fragment";

    protected FlutterFragment flutterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureFlutterFragmentCreated();
        FlutterEngine engine = getFlutterEngine();
        if (savedInstanceState != null && engine != null) {
            engine.getActivityControlSurface().onRestoreInstanceState(savedInstanceState);
        }
    }

    private void ensureFlutterFragmentCreated() {
        FrameLayout container = new FrameLayout(this);
        container.setId(FlutterFragment.FLUTTER_VIEW_ID);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FlutterFragment existing = (FlutterFragment) fragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT);
        if (existing == null) {
            existing = new FlutterFragment();
            flutterFragment = existing;
            // The fragment is built with no arguments and committed with commitNow, whereas
            // Flutter's FlutterFragmentActivity builds it through the FlutterFragment builder and
            // adds it with commit.
            fragmentManager.beginTransaction()
                    .add(FlutterFragment.FLUTTER_VIEW_ID, existing, TAG_FLUTTER_FRAGMENT)
                    .commitNow();
        }
        flutterFragment = existing;
    }

    /** The engine of the FlutterFragment, or null before it is attached. */
    public FlutterEngine getFlutterEngine() {
        return flutterFragment == null ? null : flutterFragment.getFlutterEngine();
    }

    /** An engine for the fragment to use instead of creating its own; null by default. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Called once the fragment has its engine, before the activity is attached to it. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {}

    /** Called on destroy, before the engine is destroyed. */
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {}

    @Override
    protected void onResume() {
        super.onResume();
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            // The activity sends lifecycle states to the engine itself here, while in Flutter's
            // embedding the FlutterFragment's delegate sends them.
            engine.getLifecycleChannel().appIsResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getLifecycleChannel().appIsInactive();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getLifecycleChannel().appIsPaused();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            if (hasFocus) {
                engine.getLifecycleChannel().aWindowIsFocused();
            } else {
                engine.getLifecycleChannel().noWindowsAreFocused();
            }
        }
    }

    @Override
    protected void onDestroy() {
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getLifecycleChannel().appIsDetached();
            engine.getActivityControlSurface().detachFromActivity();
            cleanUpFlutterEngine(engine);
            if (!flutterFragment.isFlutterEngineInjected()) {
                // The activity destroys the engine here, while in Flutter's embedding engine
                // teardown belongs to the FlutterFragment's delegate.
                engine.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            // Results, permission results, new intents and leave hints go straight to the engine's
            // ActivityControlSurface, whereas Flutter's FlutterFragmentActivity hands them to its
            // FlutterFragment.
            engine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getActivityControlSurface().onNewIntent(intent);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getActivityControlSurface().onUserLeaveHint();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getActivityControlSurface().onSaveInstanceState(outState);
        }
    }
}
