package com.ralnelia.xue_hua_navite_video_player

/** Implemented by Dart through JNI; registered with PlayerFlutterApiRegistrar.registerInstance. */
interface PlayerFlutterApiBridge {
    /* 以字节形式把播放器事件推送给 Flutter 端。 */
    suspend fun onPlayerEvent(data: ByteArray)

    /* 通知 Flutter 端窗口全屏状态。 */
    suspend fun onWindowFullscreen(fullscreen: Boolean)
}
