/*
 * Connects each LocalAuthApi method to a BasicMessageChannel named after it, or removes every
 * handler when api is null. Requests arrive as argument lists. Replies are either a one-element
 * list holding the result or the three-element error list from wrapError. authenticate is the only
 * suspending call: it starts a coroutine whose completion sends the reply, while the other methods
 * answer at once.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** Sets up (or, with a null api, tears down) the LocalAuthApi channels Dart's local_auth_android calls. */
object BiometricApiSetup {
    /**
     * Each channel name is this prefix plus the Dart method name, for example the prefix followed
     * by authenticate.
     */
    private const val PREFIX = "dev.flutter.pigeon.local_auth_android.LocalAuthApi."

    @JvmStatic
    fun setUp(companion: BiometricApi.Companion, messenger: BinaryMessenger, api: BiometricApi?) {
        fun channel(method: String, handler: (List<Any?>, (Result<Any?>) -> Unit) -> Unit) {
            val channel = BasicMessageChannel(messenger, PREFIX + method, companion.codec)
            // A null api installs a null handler, which unregisters the channel.
            channel.setMessageHandler(if (api == null) null else BasicMessageChannel.MessageHandler { message, reply ->
                val answer = { r: Result<Any?> -> reply.reply(r.fold({ listOf(it) }, { wrapError(it) })) }
                try {
                    // A null message counts as an empty argument list. Synchronous exceptions, bad
                    // casts included, are sent back as error replies.
                    handler((message as List<Any?>?).orEmpty(), answer)
                } catch (e: Throwable) {
                    answer(Result.failure(e))
                }
            })
        }
        // api!! cannot fail here, because handlers exist only when api is non-null.
        channel("isDeviceSupported") { _, reply -> reply(Result.success(api!!.isDeviceSupported())) }
        channel("deviceCanSupportBiometrics") { _, reply -> reply(Result.success(api!!.deviceCanSupportBiometrics())) }
        channel("getEnrolledBiometrics") { _, reply -> reply(Result.success(api!!.getEnrolledBiometrics())) }
        channel("authenticate") { args, reply ->
            val options = args[0] as AuthOptions
            val strings = args[1] as AuthStrings
            val call: suspend () -> AuthResult = { api!!.authenticate(options, strings) }
            // There is no dispatcher, so the call runs on the caller's thread until it suspends.
            // The continuation then replies with the value or wraps a thrown error.
            call.startCoroutine(Continuation(EmptyCoroutineContext, reply))
        }
        channel("stopAuthentication") { _, reply -> reply(Result.success(api!!.cancelAuthentication())) }
    }

    /**
     * Builds the error reply: the exception's simple class name, its toString, then a details
     * string holding the cause and the stack trace.
     */
    private fun wrapError(e: Throwable): List<Any?> =
        listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(e))
}
