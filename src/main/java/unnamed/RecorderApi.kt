/*
 * Wires each recorder operation to its own Flutter basic message channel under the Pigeon prefix.
 * Each handler decodes positional arguments from a list and replies with either a one-element list
 * or a wrapped error. Handlers run in an unconfined coroutine started undispatched, so they begin
 * on the platform thread and the reply is sent from wherever they resume. Passing a null api
 * registers null handlers, which detaches every channel.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The audio recorder API Dart calls over `dev.flutter.pigeon.xue_hua_audio.AudioRecorderHostApi.<method>`. */
interface RecorderApi {
    fun createRecorder(): Long

    fun getRecorder(id: Long): Recorder?

    /** Cancels: stops and deletes the file. */
    suspend fun stopRecorder(id: Long)

    /** Stops and answers the WAV file's path. */
    suspend fun stopRecorderAndGetPath(id: Long): String?

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.xue_hua_audio.AudioRecorderHostApi."

        /** A null api clears every channel. */
        @JvmStatic
        fun setUp(messenger: BinaryMessenger, api: RecorderApi?) {
            fun channel(name: String, handler: (suspend (List<Any?>) -> Any?)?) {
                val channel = BasicMessageChannel<Any?>(messenger, PREFIX + name, StandardMessageCodec.INSTANCE)
                if (api == null || handler == null) {
                    channel.setMessageHandler(null)
                    return
                }
                channel.setMessageHandler { message, reply ->
                    val args = message as? List<Any?> ?: emptyList()
                    CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
                        val answer = try {
                            listOf(handler(args))
                        } catch (error: Throwable) {
                            HostApiHandler.wrapError(error)
                        }
                        reply.reply(answer)
                    }
                }
            }
            fun id(args: List<Any?>) = (args[0] as Number).toLong()
            channel("createRecorder", api?.let { { _ -> it.createRecorder() } })
            channel("start", api?.let {
                { args ->
                    it.getRecorder(id(args))!!.start(args.getOrNull(1) as String?,
                        (args.getOrNull(2) as Number?)?.toInt() ?: 44100, (args.getOrNull(3) as Number?)?.toInt() ?: 1)
                    null
                }
            })
            channel("pause", api?.let { { args -> it.getRecorder(id(args))!!.pause(); null } })
            channel("resume", api?.let { { args -> it.getRecorder(id(args))!!.resume(); null } })
            channel("stopRecorder", api?.let { { args -> it.stopRecorder(id(args)); null } })
            channel("stopRecorderAndGetPath", api?.let { { args -> it.stopRecorderAndGetPath(id(args)) } })
        }
    }
}
