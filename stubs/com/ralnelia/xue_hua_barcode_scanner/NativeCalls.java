// Stand-in for the Dart side of libxue_hua_barcode_scanner.so: stubs/native/xue_hua_barcode_scanner.c
// hands every JNI call of TorsaVanBarcodeScannerPlugin to these methods, which record it.
package com.ralnelia.xue_hua_barcode_scanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeCalls {
    /** One call: the native method's name and its arguments. */
    public static final class Call {
        public final String name;
        public final List<Object> args;

        Call(String name, Object... args) {
            this.name = name;
            this.args = Arrays.asList(args);
        }

        public Object arg(int i) {
            return args.get(i);
        }

        @Override
        public String toString() {
            return name + args;
        }
    }

    /** The plugin instance the library holds after nativeAttachHost (null after nativeDetachHost). */
    public static volatile TorsaVanBarcodeScannerPlugin host;

    private static final List<Call> calls = new ArrayList<>();

    private NativeCalls() {}

    private static synchronized void record(String name, Object... args) {
        calls.add(new Call(name, args));
        NativeCalls.class.notifyAll();
    }

    /** The recorded calls of that name, in order. */
    public static synchronized List<Call> calls(String name) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls) {
            if (c.name.equals(name)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The last call of that name, or null. */
    public static synchronized Call last(String name) {
        List<Call> named = calls(name);
        return named.isEmpty() ? null : named.get(named.size() - 1);
    }

    /** Waits up to timeoutMs for count calls of that name (frames come on another thread). */
    public static synchronized List<Call> await(String name, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (calls(name).size() < count && System.currentTimeMillis() < end) {
            NativeCalls.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return calls(name);
    }

    public static synchronized void clear() {
        calls.clear();
    }

    static void nativeAttachHost(TorsaVanBarcodeScannerPlugin plugin) {
        host = plugin;
        record("nativeAttachHost");
    }

    static void nativeDetachHost(TorsaVanBarcodeScannerPlugin plugin) {
        if (host == plugin) {
            host = null;
        }
        record("nativeDetachHost");
    }

    static void nativeOnCameraListResult(long token, boolean isSuccess, String errorCode, String errorMessage,
            String[] cameraNames, String[] cameraTypes, String[] cameraIds) {
        record("nativeOnCameraListResult", token, isSuccess, errorCode, errorMessage, cameraNames, cameraTypes,
                cameraIds);
    }

    static void nativeOnStartCameraResult(long token, boolean isSuccess, String errorCode, String errorMessage,
            String status, long eventChannelNumber, boolean hasTorch, boolean isTorchOn, int previewTextureId,
            String previewCameraId, String previewFacing, int previewSensorOrientation, int previewWidth,
            int previewHeight, String[] verifLensLabels, String[] verifPresets, String[] verifResolutions) {
        record("nativeOnStartCameraResult", token, isSuccess, errorCode, errorMessage, status, eventChannelNumber,
                hasTorch, isTorchOn, previewTextureId, previewCameraId, previewFacing, previewSensorOrientation,
                previewWidth, previewHeight, verifLensLabels, verifPresets, verifResolutions);
    }

    static void nativeOnBoolResult(long token, boolean isSuccess, boolean result, String errorCode,
            String errorMessage) {
        record("nativeOnBoolResult", token, isSuccess, result, errorCode, errorMessage);
    }

    static void nativeOnPickImageResult(long token, boolean isSuccess, boolean canceled, byte[] imageBytes,
            String imagePath, String errorCode, String errorMessage) {
        record("nativeOnPickImageResult", token, isSuccess, canceled, imageBytes, imagePath, errorCode,
                errorMessage);
    }

    static void nativeOnCameraFrame(long frameStreamToken, byte[] planesBytes, int planesBytesLength,
            int bytesPerRow, int width, int height, int rotation, int pixelFormat) {
        record("nativeOnCameraFrame", frameStreamToken, planesBytes, planesBytesLength, bytesPerRow, width, height,
                rotation, pixelFormat);
    }
}
