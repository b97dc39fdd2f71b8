package com.ralnelia.xue_hua_navite_video_player;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface PlayerFlutterApi {
    /*
     * 将播放器事件推送给 Flutter 端。
     *
     */
    @NotNull
    Object onPlayerEvent(@NotNull PlayerEventData data, @NotNull Continuation<? super Unit> callback);

    /* 通知 Flutter 端窗口全屏状态。 */
    @NotNull
    Object onWindowFullscreen(boolean fullscreen, @NotNull Continuation<? super Unit> callback);
}
