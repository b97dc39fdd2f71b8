/*
 * Declares the calls Android makes into Dart for player events and fullscreen changes.
 */
package com.ralnelia.xue_hua_navite_video_player

interface PlayerFlutterApi {
    /* 将播放器事件推送给 Flutter 端。 */
    suspend fun onPlayerEvent(data: PlayerEventData)

    /* 通知 Flutter 端窗口全屏状态。 */
    suspend fun onWindowFullscreen(fullscreen: Boolean)
}
