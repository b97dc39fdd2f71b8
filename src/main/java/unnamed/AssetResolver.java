/*
 * Pairs the app's AssetManager with Flutter's lookup of asset paths, so callers can open Flutter
 * assets through the platform asset API.
 */
package unnamed;

import android.content.res.AssetManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** The app's asset manager and Flutter's asset-path lookup, for the FlutterAssetManager API. */
public final class AssetResolver {
    public final AssetManager assets;
    public final FlutterPlugin.FlutterAssets flutterAssets;

    public AssetResolver(AssetManager assets, FlutterPlugin.FlutterAssets flutterAssets) {
        this.assets = assets;
        this.flutterAssets = flutterAssets;
    }
}
