package unnamed

// The video player's renamed references to the Flutter embedding and Media3, under their real types.
typealias PlayerBase = androidx.media3.common.Player
typealias ExoPlayerWrapper = androidx.media3.exoplayer.ExoPlayer
typealias PlayerEngine = androidx.media3.exoplayer.ExoPlayer
typealias MediaItem = androidx.media3.common.MediaItem
typealias SimpleCache = androidx.media3.datasource.cache.SimpleCache
typealias CacheSpan = androidx.media3.datasource.cache.CacheSpan
typealias PlayerCallback = androidx.media3.datasource.DataSource.Factory
typealias ImuCastPlayer = androidx.media3.cast.CastPlayer

/** Generic Pigeon call and reply (PlayerEventCoroutine mode 0). */
interface HostApi {
    suspend fun handle(request: ApiRequest, options: ApiOptions): Any?
}

class ApiRequest(val args: List<Any?>)

class ApiOptions

fun interface ApiReply {
    fun reply(result: List<Any?>)
}
