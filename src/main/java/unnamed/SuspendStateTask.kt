/*
 * Holds the suspending bodies of several coroutine steps, each a method that takes what it needs
 * from receiver, secondArg or label as set at construction. They cover emitting channel-flow and
 * DataStore data into a collector, updating a DataStore and storing a prefixed string list,
 * replying to a message-channel call with a success or error list, bridging a backend listener
 * into a callback flow, and building an ExoPlayer for the video plugin. The fields must hold the
 * types the chosen method casts them to.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.media3.ui.PlayerView
import com.ralnelia.xue_hua_navite_video_player.NativeCastState
import androidx.datastore.core.DataStore
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.android.gms.tasks.TaskExecutors
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

class SuspendStateTask(
    val caseIndex: Int,
    var receiver: Any?,
    var label: Int,
    val firstArg: Any?,
    val secondArg: Any?
) {
    /** A channel flow's collection: its producer's elements are emitted into the collector. */
    @OptIn(InternalCoroutinesApi::class)
    public suspend fun collectChannelFlow(scope: CoroutineScope, collector: FlowCollector<Any?>, source: ChannelFlow<Any?>): Any {
        collector.emitAll(source.produceImpl(scope))
        return Unit
    }

    /** A DataStore's data: the current value first, then each later change. */
    public suspend fun emitStoreData(source: DataStore<Any?>): Any? {
        // emitAll keeps suspending while the data flow stays active, so this step returns only
        // when that flow ends or the coroutine is cancelled.
        val collector = receiver as FlowCollector<Any?>
        collector.emitAll(source.data)
        return Unit
    }

    /** A DataStore update with the transform in secondArg; answers the new value. */
    @Suppress("UNCHECKED_CAST")
    public suspend fun updateStoreData(source: DataStore<Any?>): Any? {
        return source.updateData(secondArg as suspend (Any?) -> Any?)
    }

    public suspend fun replyWithResult(runner: suspend (Any?) -> Any?, profile: Any?): Any {
        val answer = try {
            runner(profile)
            // Success is sent as a one-element list holding null; whatever runner returns is
            // discarded.
            listOf(null)
        } catch (error: Throwable) {
            // Failures become a three-element list, e.g. an IllegalStateException gives
            // ["IllegalStateException", "java.lang.IllegalStateException: ...", "Cause: null,
            // Stacktrace: ..."], while a ChannelError sends its own code, message and details.
            if (error is ChannelError) {
                listOf(error.code, error.message, error.details)
            } else {
                val cause = error.cause
                val stackTrace = Log.getStackTraceString(error)
                listOf(
                    error.javaClass.simpleName,
                    error.toString(),
                    "Cause: $cause, Stacktrace: $stackTrace"
                )
            }
        }

        @Suppress("UNCHECKED_CAST")
        val backToPlatform = secondArg as BasicMessageChannel.Reply<Any?>
        // Sending after the try means success and failure both get one answer through the same
        // call.
        backToPlatform.reply(answer)
        return Unit
    }

    public suspend fun storeStringList(store: DataStoreBackend, messages: MutableList<String>?, key: String): Any {
        // The stored value is the same literal as StringListLookupTask.LIST_PREFIX followed by the
        // encoder's output, the form lookupList recognises and decodes.
        val value = StringBuilder()
            .append("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu")
            .append(store.listEncoder.encode(messages))
            .toString()
        store.buildAndStore(key, value)
        return Unit
    }

    /** A callback flow: a listener is registered on the host's backend and removed when the flow closes. */
    public suspend fun listenOnBackend(host: RecorderHost, activity: Activity): Any {
        @Suppress("UNCHECKED_CAST")
        val producer = receiver as ProducerScope<Any?>
        // trySend does not suspend; if the channel cannot take an element it is dropped instead of
        // blocking the caller.
        val consumer = Consumer<Any?> { producer.trySend(it) }
        (host.target as ListenerBackend).addListener(activity, DirectExecutor(), consumer)
        // This task uses the same host and consumer that were just registered, and runs when the
        // flow closes.
        val removal = DispatchTask(4, host, consumer)
        // awaitClose keeps the producer open until the flow closes or is cancelled, then runs
        // removal so the listener does not outlive its collector.
        producer.awaitClose { removal.call() }
        return Unit
    }

    public suspend fun createPlayer(context: Context, plugin: TorsaVanVideoPlayerPlugin, dataSourceFactory: DataSource.Factory?): Any? {
        val generation: AtomicInteger = plugin.engineGeneration
        // only build the player if the engine that asked for it is still attached
        if (plugin.flutterPluginBinding != null && label == generation.get()) {
            // Any earlier player is released before the new one is stored in nativePlayer and
            // activePlayer.
            plugin.releasePlayer()
            // Decoder fallback lets playback try another decoder when the preferred one fails to
            // initialise.
            val renderers = DefaultRenderersFactory(context).setEnableDecoderFallback(true)
            // With no factory given, a DefaultDataSource.Factory for the context is used.
            val sources = DefaultMediaSourceFactory(dataSourceFactory ?: DefaultDataSource.Factory(context))
            val player = ExoPlayer.Builder(context, renderers, sources).build()
            // movie content, with audio focus handled by the player
            player.setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true)
            player.addListener(plugin.nativePlayerListener)
            player.addListener(plugin.playerListener)
            plugin.nativePlayer = player
            plugin.activePlayer = player
            val view: PlayerView? = plugin.playerView
            view?.setPlayer(player)
            val resizeView: PlayerView? = plugin.playerView
            resizeView?.setResizeMode(plugin.resizeMode)

            // Read after setup, so both cast callbacks get the generation that label matched
            // unless it changed meanwhile.
            val current = generation.get()
            try {
                val task = CastLoader.sharedInstance(context, plugin.executor)
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, CastReadyCallback(current, plugin))
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, CastFailureCallback(current, 2, plugin))
            } catch (err: Throwable) {
                plugin.sendCastState(NativeCastState.UNAVAILABLE, null)
            }
            return 0L
        } else {
            Errors.fail("CANCELLED", "Engine detached before player creation completed")
        }
        return null
    }
}
