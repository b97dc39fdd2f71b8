/*
 * Declares what Dart can ask of the native video player: creating and disposing it, opening media
 * and controlling playback, sizing and cropping the render view, brightness, snapshots, cache
 * warming and management, casting, and cover and duration probing. Suspending calls may do longer
 * work before answering, and the rest return at once.
 */
package com.ralnelia.xue_hua_navite_video_player

/** The video player's host API (what Dart calls through PlayerHostApiRegistrar). */
interface PlayerHostApi {
    /* 分配新的播放器ID。 */
    suspend fun create(): Long

    /**
     * Synchronous, unlike create.
     */
    fun dispose()

    /* 设置窗口全屏状态。 */
    fun setWindowFullscreen(fullscreen: Boolean)

    /* 打开一个新数据源。 */
    suspend fun open(openRequest: OpenMediaRequest)

    /* 开始或恢复播放。 */
    fun play()

    /* 暂停播放。 */
    fun pause()

    /* 跳转到指定位置（毫秒）。 */
    fun seek(positionMs: Long)

    /* 设置音量。 */
    fun setVolume(volume: Double)

    /* 设置倍速。 */
    fun setSpeed(speed: Double)

    /* 设置原生视频渲染视图的尺寸。 */
    fun setVideoViewSize(width: Double, height: Double, pixelRatio: Double)

    fun setBrightness(percent: Double)

    /**
     * Answers in the same Double form that setBrightness takes.
     */
    fun getBrightness(): Double

    /* 设置原生视频渲染使用的裁剪模式。 */
    fun setAspectRatioMode(mode: NativeAspectRatioMode)

    /* 为当前已打开的媒体项截取一张截图。 */
    suspend fun takeSnapshot(): SnapshotData

    /* 把单个媒体项预热到缓存。 */
    suspend fun precache(request: PrecacheRequest)

    /* 取消正在进行的预热任务。通过 [cacheKey] 定位要取消的任务。 */
    fun cancelPrecache(cacheKey: String)

    /* 查询指定条目是否已缓存。 */
    suspend fun isCached(request: CacheEntryRequest): Boolean

    /* 返回缓存当前占用空间（字节）；参数是缓存目录，null 为默认目录。 */
    suspend fun getCacheSize(cacheDir: String?): Long

    /**
     * Takes the same nullable cacheDir as getCacheSize.
     */
    suspend fun clearCache(cacheDir: String?)

    /**
     * Addresses one entry with the same CacheEntryRequest that isCached takes.
     */
    suspend fun removeCache(request: CacheEntryRequest)

    /* 配置缓存。 */
    suspend fun configureCache(request: CacheConfigRequest)

    /* 钉住指定的 cacheKey。 */
    fun pinCacheKey(cacheKey: String)

    /* 取消钉住指定的 cacheKey。 */
    fun unpinCacheKey(cacheKey: String)

    /* 打开 Cast 选择器，让用户选择/管理远端设备。 */
    fun showCastPicker()

    /* 停止当前的 Cast 投放。 */
    fun stopCasting()

    /* 对视频做多帧封面提取。 */
    suspend fun extractCovers(request: CoverExtractRequest): List<CoverFrameData>

    /* 探测视频的总时长（毫秒）；超时或失败为 null。 */
    suspend fun getDuration(request: DurationProbeRequest): Long?
}
