/*
 * Stand-in for libxue_hua_barcode_scanner.so, the barcode scanner's native library (Dart FFI on one
 * side, JNI on the other). It implements TorsaVanBarcodeScannerPlugin's native methods by handing
 * each call, with the same arguments, to the same-named static method of
 * com.ralnelia.xue_hua_barcode_scanner.NativeCalls, which records it for the tests. No decoding.
 */
#include <jni.h>
#include <stdarg.h>

#define PLUGIN(name) Java_com_ralnelia_xue_1hua_1barcode_1scanner_TorsaVanBarcodeScannerPlugin_##name
#define HOST "Lcom/ralnelia/xue_hua_barcode_scanner/TorsaVanBarcodeScannerPlugin;"

static void forward(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass calls = (*env)->FindClass(env, "com/ralnelia/xue_hua_barcode_scanner/NativeCalls");
    if (calls == NULL) return; /* the pending exception reaches the Java caller */
    jmethodID method = (*env)->GetStaticMethodID(env, calls, name, sig);
    if (method != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallStaticVoidMethodV(env, calls, method, args);
        va_end(args);
    }
    (*env)->DeleteLocalRef(env, calls);
}

JNIEXPORT void JNICALL PLUGIN(nativeAttachHost)(JNIEnv *env, jobject thiz) {
    forward(env, "nativeAttachHost", "(" HOST ")V", thiz);
}

JNIEXPORT void JNICALL PLUGIN(nativeDetachHost)(JNIEnv *env, jobject thiz) {
    forward(env, "nativeDetachHost", "(" HOST ")V", thiz);
}

JNIEXPORT void JNICALL PLUGIN(nativeOnCameraListResult)(JNIEnv *env, jclass cls, jlong token,
        jboolean isSuccess, jstring errorCode, jstring errorMessage, jobjectArray cameraNames,
        jobjectArray cameraTypes, jobjectArray cameraIds) {
    forward(env, "nativeOnCameraListResult",
            "(JZLjava/lang/String;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)V",
            token, isSuccess, errorCode, errorMessage, cameraNames, cameraTypes, cameraIds);
}

JNIEXPORT void JNICALL PLUGIN(nativeOnStartCameraResult)(JNIEnv *env, jclass cls, jlong token,
        jboolean isSuccess, jstring errorCode, jstring errorMessage, jstring status,
        jlong eventChannelNumber, jboolean hasTorch, jboolean isTorchOn, jint previewTextureId,
        jstring previewCameraId, jstring previewFacing, jint previewSensorOrientation,
        jint previewWidth, jint previewHeight, jobjectArray verifLensLabels,
        jobjectArray verifPresets, jobjectArray verifResolutions) {
    forward(env, "nativeOnStartCameraResult",
            "(JZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;JZZILjava/lang/String;"
            "Ljava/lang/String;III[Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)V",
            token, isSuccess, errorCode, errorMessage, status, eventChannelNumber, hasTorch, isTorchOn,
            previewTextureId, previewCameraId, previewFacing, previewSensorOrientation, previewWidth,
            previewHeight, verifLensLabels, verifPresets, verifResolutions);
}

JNIEXPORT void JNICALL PLUGIN(nativeOnBoolResult)(JNIEnv *env, jclass cls, jlong token,
        jboolean isSuccess, jboolean result, jstring errorCode, jstring errorMessage) {
    forward(env, "nativeOnBoolResult", "(JZZLjava/lang/String;Ljava/lang/String;)V",
            token, isSuccess, result, errorCode, errorMessage);
}

JNIEXPORT void JNICALL PLUGIN(nativeOnPickImageResult)(JNIEnv *env, jclass cls, jlong token,
        jboolean isSuccess, jboolean canceled, jbyteArray imageBytes, jstring imagePath,
        jstring errorCode, jstring errorMessage) {
    forward(env, "nativeOnPickImageResult",
            "(JZZ[BLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
            token, isSuccess, canceled, imageBytes, imagePath, errorCode, errorMessage);
}

JNIEXPORT void JNICALL PLUGIN(nativeOnCameraFrame)(JNIEnv *env, jclass cls, jlong frameStreamToken,
        jbyteArray planesBytes, jint planesBytesLength, jint bytesPerRow, jint width, jint height,
        jint rotation, jint pixelFormat) {
    forward(env, "nativeOnCameraFrame", "(J[BIIIIII)V", frameStreamToken, planesBytes,
            planesBytesLength, bytesPerRow, width, height, rotation, pixelFormat);
}
