/*
 * Builds MainActivity through its lifecycle under Robolectric, then prints the activity class and
 * state, the engine id, and one line per registered plugin class and app channel.
 */
package com.ralnelia.nice;

import io.flutter.embedding.engine.FlutterEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start (README): launches MainActivity under Robolectric and prints what started. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        // setup() has already driven create, start and resume, so the state printed is the one
        // reached after resume.
        System.out.println("Started " + activity.getClass().getName() + " (" + activity.getLifecycle().getCurrentState() + ")");
        System.out.println("Flutter engine " + engine.getEngineId());
        for (Class<?> plugin : engine.pluginClasses()) {
            System.out.println("  plugin  " + plugin.getName());
        }
        for (String channel : engine.getDartExecutor().appChannels()) {
            System.out.println("  channel " + channel);
        }
    }
}
