package unnamed;

import io.flutter.embedding.engine.FlutterEngine;

/** The app's plugin registrant: adds every plugin of the app to the engine. */
public final class ApiSetup {
    public static void registerPlugins(FlutterEngine engine) {
        engine.getPlugins().add(new com.cloudwebrtc.webrtc.FlutterWebRTCPlugin());
        engine.getPlugins().add(new BiometricAuthenticator());
        engine.getPlugins().add(new io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin());
    }
}
