/*
 * One suspend function type carries three bodies, and the secondary constructor picks the mode and
 * fills generic slots that invoke casts back. Mode 0 runs a host API call and always sends a
 * reply. Mode 2 passes each channel event to a handler instance. Mode 1 forwards one event to
 * Flutter through the registrar, but only while the plugin binding is set.
 */
package unnamed

import android.util.Log
import com.ralnelia.xue_hua_navite_video_player.PlayerEventData
import com.ralnelia.xue_hua_navite_video_player.PlayerFlutterApiRegistrar
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive

/** Runs one of three coroutine bodies, selected by [mode]. */
class PlayerEventCoroutine private constructor(
    private val mode: Int,
    private val target: Any?,
    private val argument: Any?,
    private val dependency: Any?,
    private val callback: Any?,
) : suspend (Any?) -> Unit {
    /**
     * Mode 0 ignores the invoke argument and takes all four values from the constructor.
     */
    constructor(api: HostApi, request: ApiRequest, options: ApiOptions, reply: ApiReply) :
        this(0, api, request, options, reply)

    /**
     * Mode 2 expects the invoke argument to be the CoroutineScope that the channel loop checks.
     */
    constructor(channel: Channel<PlayerEventData>, handler: PlayerEventCoroutine) :
        this(2, null, null, channel, handler)

    /**
     * Mode 1 keeps the player in the argument slot, so target stays null. The event arrives as the
     * invoke argument.
     */
    constructor(player: TorsaVanVideoPlayerPlugin, registrar: PlayerFlutterApiRegistrar, binding: FlutterPluginBinding) :
        this(1, null, player, registrar, binding)

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(value: Any?) {
        when (mode) {
            0 -> callApi(target as HostApi, argument as ApiRequest, dependency as ApiOptions, callback as ApiReply)
            1 -> dispatchEvent(
                value as PlayerEventData,
                argument as TorsaVanVideoPlayerPlugin,
                dependency as PlayerFlutterApiRegistrar,
                callback as FlutterPluginBinding
            )
            else -> collectEvents(value as CoroutineScope, dependency as Channel<PlayerEventData>, callback as PlayerEventCoroutine)
        }
    }

    // Replies with the wrapped result, or with the error's name, text and cause on failure.
    private suspend fun callApi(api: HostApi, request: ApiRequest, options: ApiOptions, reply: ApiReply) {
        val res: List<Any?> = try {
            // On success the list holds one element, and on failure it holds three, so the reply's
            // length shows which case happened.
            listOf(api.handle(request, options))
        } catch (e: Throwable) {
            // Because this catches Throwable, any failure, including cancellation, becomes a reply
            // instead of propagating.
            listOf(
                e::class.java.simpleName,
                e.toString(),
                "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
            )
        }
        reply.reply(res)
    }

    private suspend fun dispatchEvent(
        event: PlayerEventData,
        player: TorsaVanVideoPlayerPlugin,
        registrar: PlayerFlutterApiRegistrar,
        binding: FlutterPluginBinding
    ) {
        // When no binding is set, the event is dropped without logging.
        if (player.flutterPluginBinding == null) return
        // A failure in getInstance or onPlayerEvent is logged with the event kind and not
        // rethrown. If getInstance returns null, nothing is sent.
        runCatching {
            registrar.getInstance(binding)?.onPlayerEvent(event)
        }.onFailure { err ->
            Log.w("TorsaVanNaviteVideoPlayer", "Failed to dispatch PlayerFlutterApi event: ${event.kind}", err)
        }
    }

    // Forwards every received event to the handler while the scope stays active.
    private suspend fun collectEvents(
        coroutineScope: CoroutineScope,
        targetChannel: Channel<PlayerEventData>,
        handler: PlayerEventCoroutine
    ) {
        // The loop suspends until an event arrives and ends only when the channel is closed and
        // drained.
        for (event in targetChannel) {
            // The scope is checked after receiving, so an event taken once the scope is inactive
            // is discarded.
            if (!coroutineScope.isActive) return
            // The handler runs inline, so the next event is not received until it returns.
            handler(event)
        }
    }
}
