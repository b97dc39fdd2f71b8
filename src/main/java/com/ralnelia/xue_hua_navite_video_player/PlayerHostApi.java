package com.ralnelia.xue_hua_navite_video_player;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface PlayerHostApi {
    /* 分配新的播放器ID。 */
    @NotNull
    Object create(@NotNull Continuation<? super Long> callback);

    void dispose();

    /*
     * 设置窗口全屏状态。
     *
     */
    void setWindowFullscreen(boolean fullscreen);

    /* 打开一个新数据源。 */
    @NotNull
    Object open(@NotNull OpenMediaRequest openRequest, @NotNull Continuation<? super Unit> callback);

    /* 开始或恢复播放。 */
    void play();

    /* 暂停播放。 */
    void pause();

    /* 跳转到指定位置（毫秒）。 */
    void seek(long positionMs);

    /* 设置音量。 */
    void setVolume(double volume);

    /* 设置倍速。 */
    void setSpeed(double speed);

    /* 设置原生视频渲染视图的尺寸。 */
    void setVideoViewSize(double width, double height, double pixelRatio);

    void setBrightness(double percent);

    double getBrightness();

    /* 设置原生视频渲染使用的裁剪模式。 */
    void setAspectRatioMode(@NotNull NativeAspectRatioMode mode);

    /*
     * 为当前已打开的媒体项截取一张截图。
     *
     */
    @NotNull
    Object takeSnapshot(@NotNull Continuation<? super SnapshotData> callback);

    /* 把单个媒体项预热到缓存。 */
    @NotNull
    Object precache(@NotNull PrecacheRequest request, @NotNull Continuation<? super Unit> callback);

    /* 取消正在进行的预热任务。通过 [cacheKey] 定位要取消的任务。 */
    void cancelPrecache(@NotNull String cacheKey);

    /*
     * 查询指定条目是否已缓存。
     *
     */
    @NotNull
    Object isCached(@NotNull CacheEntryRequest request, @NotNull Continuation<? super Boolean> callback);

    /*
     * 返回缓存当前占用空间（字节）。
     *
     */
    @NotNull
    Object getCacheSize(@NotNull String cacheKey, @NotNull Continuation<? super Long> callback);

    @NotNull
    Object clearCache(@NotNull String cacheKey, @NotNull Continuation<? super Unit> callback);

    @NotNull
    Object removeCache(@NotNull CacheEntryRequest request, @NotNull Continuation<? super Unit> callback);

    /* 配置缓存。 */
    @NotNull
    Object configureCache(@NotNull CacheConfigRequest request, @NotNull Continuation<? super Unit> callback);

    /* 钉住指定的 cacheKey。 */
    void pinCacheKey(@NotNull String cacheKey);

    /* 取消钉住指定的 cacheKey。 */
    void unpinCacheKey(@NotNull String cacheKey);

    /* 打开 Cast 选择器，让用户选择/管理远端设备。 */
    void showCastPicker();

    /* 停止当前的 Cast 投放。 */
    void stopCasting();

    /*
     * 对视频做多帧封面提取。
     *
     */
    @NotNull
    Object extractCovers(@NotNull CoverExtractRequest request, @NotNull Continuation<? super List<CoverFrameData>> callback);

    /*
     * 探测视频的总时长（毫秒）。
     *
     */
    @NotNull
    Object getDuration(@NotNull DurationProbeRequest request, @NotNull Continuation<? super Long> callback);
}
