// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.android.FlutterFragment.
// Its view is an empty FrameLayout: nothing is rendered.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Owns the FlutterEngine. When attached it takes the host's provided engine or creates its own,
 * calls the host's configureFlutterEngine, then attaches the activity to the engine's
 * ActivityControlSurface with the activity's Lifecycle.
 */
public class FlutterFragment extends Fragment implements ExclusiveAppComponent<Activity> {
    /** Fixed id of the FrameLayout the fragment sits in (the activity's content view). */
    public static final int FLUTTER_VIEW_ID = 0x0f1e7001;

    private FlutterEngine flutterEngine;
    private boolean flutterEngineInjected;

    public FlutterFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine != null) {
            return;
        }
        FragmentActivity activity = requireActivity();
        // Only a FlutterFragmentActivity is taken as host here, whereas the embedding's
        // FlutterFragment asks any activity that implements FlutterEngineProvider or
        // FlutterEngineConfigurator.
        FlutterFragmentActivity host = activity instanceof FlutterFragmentActivity ? (FlutterFragmentActivity) activity : null;
        if (host != null && host.flutterFragment == null) {
            host.flutterFragment = this;
        }
        FlutterEngine provided = host != null ? host.provideFlutterEngine(context) : null;
        flutterEngineInjected = provided != null;
        flutterEngine = provided != null ? provided : new FlutterEngine(context);
        if (host != null) {
            host.configureFlutterEngine(flutterEngine);
        }
        flutterEngine.getActivityControlSurface().attachToActivity(this, activity.getLifecycle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** True only when the host provided the engine; by default the engine is the fragment's own. */
    public boolean isFlutterEngineInjected() {
        return flutterEngineInjected;
    }

    @Override
    public void detachFromFlutterEngine() {
        // Another component took the engine over; this fragment keeps no activity state of its own.
    }

    @Override
    public Activity getAppComponent() {
        return getActivity();
    }
}
