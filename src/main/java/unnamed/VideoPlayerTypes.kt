/*
 * Types of a suspending Pigeon host call: request arguments, options and a list-valued reply.
 */
package unnamed

/** Generic Pigeon call and reply (PlayerEventCoroutine mode 0). */
interface HostApi {
    suspend fun handle(request: ApiRequest, options: ApiOptions): Any?
}

class ApiRequest(val args: List<Any?>)

class ApiOptions

fun interface ApiReply {
    fun reply(result: List<Any?>)
}
