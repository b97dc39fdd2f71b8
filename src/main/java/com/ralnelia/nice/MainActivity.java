/*
 * Hosts the Flutter UI in a fragment activity and connects it to native features.
 * configureFlutterEngine registers plugins unless the fragment's engine was injected, installs
 * handlers on the wallet-connect and permissions method channels, and creates the
 * OverlayWindowManager. A launch or new intent whose URI has the "wc" scheme is stored in
 * walletConnectUri. Runtime permission results answer the stored pendingPermissionResult once, and
 * overlay permission outcomes reach the overlay manager through onActivityResult and onResume. On
 * create, the window asks for the display's fastest mode when that mode is above 60 Hz.
 */
package com.ralnelia.nice;

import android.os.Bundle;

public final class MainActivity extends io.flutter.embedding.android.FlutterFragmentActivity {
    public static final int DEFAULT_MODE = 0;
    public String walletConnectUri;
    /**
     * Whoever requests permissions with permissionRequestCode must store its Result here; it is
     * answered once and then cleared.
     */
    public io.flutter.plugin.common.MethodChannel.Result pendingPermissionResult;
    public OverlayWindowManager overlayWindowManager;
    public final int permissionRequestCode = 2401;

    @Override
    public void configureFlutterEngine(io.flutter.embedding.engine.FlutterEngine flutterEngine) {
        io.flutter.embedding.engine.dart.DartExecutor dartExecutor = flutterEngine.getDartExecutor();
        // The fragment comes from the field or from the "flutter_fragment" tag; plugins are
        // registered here only when no fragment is found or its engine was not injected.
        io.flutter.embedding.android.FlutterFragment flutterFragment = this.flutterFragment != null ? this.flutterFragment : (io.flutter.embedding.android.FlutterFragment) getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        if (flutterFragment == null || !flutterFragment.isFlutterEngineInjected()) {
            unnamed.ApiSetup.registerPlugins(flutterEngine);
        }
        new io.flutter.plugin.common.MethodChannel(dartExecutor.getBinaryMessenger(), "nice/wallet_connect").setMethodCallHandler(new unnamed.ChannelCallHandler(this, 0));
        new io.flutter.plugin.common.MethodChannel(dartExecutor.getBinaryMessenger(), "nice/permissions").setMethodCallHandler(new unnamed.ChannelCallHandler(this, 1));
        // Created last, so onActivityResult and onResume check it for null in case they run before
        // the engine is configured.
        overlayWindowManager = new OverlayWindowManager(this, flutterEngine);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OverlayWindowManager.OVERLAY_PERMISSION_REQUEST) {
            // The grant is read from Settings.canDrawOverlays rather than from resultCode.
            boolean granted = android.provider.Settings.canDrawOverlays(this);
            if (overlayWindowManager != null) {
                overlayWindowManager.onPermissionResult(granted);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.content.Intent initialIntent = getIntent();
        if (initialIntent != null) {
            android.net.Uri uri = initialIntent.getData();
            // Only "wc" URIs are stored; any other URI leaves the previous value unchanged.
            if (uri != null && kotlin.jvm.internal.Intrinsics.areEqual(uri.getScheme(), "wc")) {
                walletConnectUri = uri.toString();
            }
        }
        applyHighRefreshRate();
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        android.net.Uri uri = intent.getData();
        if (uri != null && kotlin.jvm.internal.Intrinsics.areEqual(uri.getScheme(), "wc")) {
            walletConnectUri = uri.toString();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty result array, as for a cancelled request, counts as denied, and any denied
            // entry denies the whole request; for example, [GRANTED, DENIED] answers false.
            boolean granted = grantResults.length != 0;
            if (granted) {
                for (int result : grantResults) {
                    if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            if (pendingPermissionResult != null) {
                pendingPermissionResult.success(granted);
            }
            // Cleared so that a later result cannot answer the same Result twice.
            pendingPermissionResult = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (overlayWindowManager != null) {
            // Runs on every resume, including returns from settings screens.
            overlayWindowManager.settlePendingPermissionIfNeeded();
        }
        android.view.Window window = getWindow();
        if (window != null) {
            android.view.View decorView = window.getDecorView();
            if (decorView != null) {
                // Posting to the decor view runs the action on the main thread after the current
                // message.
                decorView.post(new unnamed.DeferredAction(8, this));
            }
        }
    }

    public final void applyHighRefreshRate() {
        android.view.Window window = getWindow();
        if (window == null) {
            return;
        }
        android.view.Display display = window.getWindowManager().getDefaultDisplay();
        if (display == null) {
            return;
        }
        android.view.Display.Mode[] supportedModes = display.getSupportedModes();
        if (supportedModes == null) {
            return;
        }
        // Picks the mode with the highest refresh rate; the strict comparison keeps the earlier
        // mode on ties, so rates of 60, 120 and 90 select 120.
        android.view.Display.Mode bestMode = null;
        int count = supportedModes.length;
        if (count != 0) {
            android.view.Display.Mode bestCandidate = supportedModes[0];
            int lastIndex = supportedModes.length - 1;
            if (lastIndex != 0) {
                float maxRate = bestCandidate.getRefreshRate();
                for (int index = 1; index <= lastIndex; ++index) {
                    android.view.Display.Mode mode = supportedModes[index];
                    float rate = mode.getRefreshRate();
                    if (Float.compare(maxRate, rate) < 0) {
                        bestCandidate = mode;
                        maxRate = rate;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                }
            }
            bestMode = bestCandidate;
        }
        // A best mode at 60 Hz returns early, while one at 90 Hz continues.
        if (bestMode == null || bestMode.getRefreshRate() <= 60.01f) {
            return;
        }
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        boolean changed = false;
        if (params.preferredDisplayModeId != bestMode.getModeId()) {
            params.preferredDisplayModeId = bestMode.getModeId();
            changed = true;
        }
        // preferredRefreshRate is written only from API 30. setAttributes runs only when a field
        // actually changed, so an unchanged window is not updated again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                && params.preferredRefreshRate != bestMode.getRefreshRate()) {
            params.preferredRefreshRate = bestMode.getRefreshRate();
            changed = true;
        }
        if (changed) {
            window.setAttributes(params);
        }
    }
}
