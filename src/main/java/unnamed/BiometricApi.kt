/*
 * Declares the Kotlin side of local_auth_android's Pigeon LocalAuthApi and the message types that
 * travel over it. BiometricApiSetup binds each channel to one method of an implementation and uses
 * the companion's codec so the enums and data classes below survive the trip. Each data class
 * flattens into a list through toList. The private codec writes a tag byte followed by that list,
 * or by the ordinal for enums, and when reading it rebuilds objects from the same positions.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation

/** local_auth_android's Pigeon LocalAuthApi, as the plugin implements it. */
interface BiometricApi {
    fun isDeviceSupported(): Boolean

    fun deviceCanSupportBiometrics(): Boolean

    /**
     * A null return is valid and reaches Dart as a null result.
     */
    fun getEnrolledBiometrics(): List<AuthClassification>?

    @Throws(Throwable::class)
    suspend fun authenticate(options: AuthOptions, strings: AuthStrings): AuthResult

    /** Dart's stopAuthentication. */
    fun cancelAuthentication(): Boolean

    /**
     * One codec instance is shared by every channel set up with this companion.
     */
    companion object {
        @JvmStatic
        val codec: StandardMessageCodec = BiometricApiCodec()
    }
}

/** Dart's AuthResultCode. */
enum class AuthError {
    /**
     * The codec sends each entry as its ordinal and reads it back by index, so this order is the
     * wire format: SUCCESS is 0, CANCELED 2, LOCKED_OUT_PERMANENTLY 10.
     */
    SUCCESS,
    FAILURE,
    CANCELED,
    ALREADY_IN_PROGRESS,
    NO_ACTIVITY,
    NOT_FRAGMENT_ACTIVITY,
    NO_CREDENTIALS,
    NOT_AVAILABLE,
    NOT_ENROLLED,
    LOCKED_OUT_TEMPORARILY,
    LOCKED_OUT_PERMANENTLY,
}

/**
 * Also sent by ordinal: WEAK is 0 and STRONG is 1.
 */
enum class AuthClassification { WEAK, STRONG }

/** Dart's AuthOptions. */
class AuthOptions(
    @JvmField val biometricOnly: Boolean,
    @JvmField val sensitiveTransaction: Boolean,
    @JvmField val sticky: Boolean,
) {
    /**
     * The codec reads these positions back: index 0 is biometricOnly, 1 is sensitiveTransaction
     * and 2 is sticky.
     */
    fun toList(): List<Any?> = listOf(biometricOnly, sensitiveTransaction, sticky)
}

/** Dart's AuthStrings: the prompt's texts. */
class AuthStrings(
    @JvmField val reason: String,
    @JvmField val signInHint: String,
    @JvmField val cancelButton: String,
    @JvmField val signInTitle: String,
) {
    /**
     * The order must match the codec's reader: reason, signInHint, cancelButton, signInTitle.
     */
    fun toList(): List<Any?> = listOf(reason, signInHint, cancelButton, signInTitle)
}

class AuthResult(@JvmField val code: AuthError, @JvmField val errorMessage: String?) {
    /**
     * The code stays an AuthError inside the list and gets its own tag when the list is written.
     */
    fun toList(): List<Any?> = listOf(code, errorMessage)
}

private class BiometricApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // The byte is signed, so masking restores the tag: a type byte of -127 becomes 129 and is
        // read as an AuthError.
        return when (type.toInt() and 0xff) {
            // A null ordinal stays null, and an ordinal outside the entries throws.
            129 -> (readValue(buffer) as Number?)?.let { AuthError.entries[it.toInt()] }
            130 -> (readValue(buffer) as Number?)?.let { AuthClassification.entries[it.toInt()] }
            // Lists are cast strictly, so a short list or a wrong element type throws instead of
            // falling back to a default.
            131 -> (readValue(buffer) as List<*>).let { AuthOptions(it[0] as Boolean, it[1] as Boolean, it[2] as Boolean) }
            132 -> (readValue(buffer) as List<*>).let {
                AuthStrings(it[0] as String, it[1] as String, it[2] as String, it[3] as String)
            }
            // Element 0 is already an AuthError, because readValue decodes it through this codec's
            // own tag 129.
            133 -> (readValue(buffer) as List<*>).let { AuthResult(it[0] as AuthError, it[1] as String?) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        // Each custom value is written as a tag byte followed by a normal value, recursively, so
        // enums nested inside a list get their own tags.
        when (value) {
            is AuthError -> { stream.write(129); writeValue(stream, value.ordinal) }
            is AuthClassification -> { stream.write(130); writeValue(stream, value.ordinal) }
            is AuthOptions -> { stream.write(131); writeValue(stream, value.toList()) }
            is AuthStrings -> { stream.write(132); writeValue(stream, value.toList()) }
            is AuthResult -> { stream.write(133); writeValue(stream, value.toList()) }
            else -> super.writeValue(stream, value)
        }
    }
}
