/*
 * Keeps a shared registry of MediaInfoHostApi implementations, grouped by name and tagged with an
 * engine key, and forwards byte-encoded calls to them. Calls to register and unregister change the
 * lists in mediaInfoHostApiInstances while holding that map's lock, and pigeonResolveInstance
 * picks one registrar from a list by key. Each call method decodes its argument bytes, runs the
 * matching api method and encodes the result. Any FlutterError is rethrown with its details
 * encoded the same way. A registrar with no api throws "unregistered-instance".
 */
package com.torsavan.xue_hua_media_info_android

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

/**
 * Instances that hold an api are only built by registerWithKey. The key is what
 * pigeonResolveInstance and unregisterWithKey match on.
 */
class MediaInfoHostApiRegistrar private constructor(
    private val engineKey: Long
) {
    @Volatile
    private var api: MediaInfoHostApi? = null

    /**
     * Long.MIN_VALUE is the key that pigeonResolveInstance treats as absent. An instance made this
     * way has no api, so its call methods throw; it still serves for register and unregister.
     */
    constructor() : this(Long.MIN_VALUE)

    /**
     * The api is read once into a local, so a concurrent unregister cannot clear it part-way
     * through the call. Only FlutterError is re-wrapped; a failed cast of the first argument
     * propagates unchanged.
     */
    suspend fun probe(bytes: ByteArray): Long {
        val api = this.api ?: throw FlutterError("unregistered-instance", "MediaInfoHostApi has not been registered.")
        return try {
            val args = MessagesPigeonInteropCodec.decodeArguments(bytes)
            val source = args[0] as MediaSourceMessage
            val result = api.probe(source)
            result.raw.toLong()
        } catch (e: FlutterError) {
            // Code, message and the original stack trace are kept, and only the details go through
            // the codec so they can cross the channel as bytes.
            throw FlutterError(e.code, e.message, MessagesPigeonInteropCodec.encodeOrNull(e.details)).apply {
                stackTrace = e.stackTrace
            }
        }
    }

    /**
     * Same flow as probe, but the result is returned encoded rather than converted to a Long.
     */
    suspend fun read(bytes: ByteArray): ByteArray? {
        val api = this.api ?: throw FlutterError("unregistered-instance", "MediaInfoHostApi has not been registered.")
        return try {
            val args = MessagesPigeonInteropCodec.decodeArguments(bytes)
            val source = args[0] as MediaSourceMessage
            val result = api.read(source)
            MessagesPigeonInteropCodec.encodeOrNull(result)
        } catch (e: FlutterError) {
            throw FlutterError(e.code, e.message, MessagesPigeonInteropCodec.encodeOrNull(e.details)).apply {
                stackTrace = e.stackTrace
            }
        }
    }

    /**
     * Same decode, call and encode flow as read, for readAv.
     */
    suspend fun readAv(bytes: ByteArray): ByteArray? {
        val api = this.api ?: throw FlutterError("unregistered-instance", "MediaInfoHostApi has not been registered.")
        return try {
            val args = MessagesPigeonInteropCodec.decodeArguments(bytes)
            val source = args[0] as MediaSourceMessage
            val result = api.readAv(source)
            MessagesPigeonInteropCodec.encodeOrNull(result)
        } catch (e: FlutterError) {
            throw FlutterError(e.code, e.message, MessagesPigeonInteropCodec.encodeOrNull(e.details)).apply {
                stackTrace = e.stackTrace
            }
        }
    }

    /**
     * Same decode, call and encode flow as read, for readImage.
     */
    suspend fun readImage(bytes: ByteArray): ByteArray? {
        val api = this.api ?: throw FlutterError("unregistered-instance", "MediaInfoHostApi has not been registered.")
        return try {
            val args = MessagesPigeonInteropCodec.decodeArguments(bytes)
            val source = args[0] as MediaSourceMessage
            val result = api.readImage(source)
            MessagesPigeonInteropCodec.encodeOrNull(result)
        } catch (e: FlutterError) {
            throw FlutterError(e.code, e.message, MessagesPigeonInteropCodec.encodeOrNull(e.details)).apply {
                stackTrace = e.stackTrace
            }
        }
    }

    /**
     * Same decode, call and encode flow as read, for readMotionPhoto.
     */
    suspend fun readMotionPhoto(bytes: ByteArray): ByteArray? {
        val api = this.api ?: throw FlutterError("unregistered-instance", "MediaInfoHostApi has not been registered.")
        return try {
            val args = MessagesPigeonInteropCodec.decodeArguments(bytes)
            val source = args[0] as MediaSourceMessage
            val result = api.readMotionPhoto(source)
            MessagesPigeonInteropCodec.encodeOrNull(result)
        } catch (e: FlutterError) {
            throw FlutterError(e.code, e.message, MessagesPigeonInteropCodec.encodeOrNull(e.details)).apply {
                stackTrace = e.stackTrace
            }
        }
    }

    companion object {
        @JvmStatic
        fun pigeonEngineKeyOf(registrar: MediaInfoHostApiRegistrar): Long = registrar.engineKey

        @JvmStatic
        fun pigeonResolveInstance(
            bindingKey: Long,
            fallbackBindingKey: Long,
            name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
        ): MediaInfoHostApiRegistrar? {
            synchronized(mediaInfoHostApiInstances) {
                // Returns null when nothing was ever registered under this name, or when the last
                // entry was unregistered.
                val list = mediaInfoHostApiInstances[name] as? List<MediaInfoHostApiRegistrar> ?: return null
                val bound =
                    if (bindingKey == Long.MIN_VALUE) {
                        null
                    } else {
                        list.lastOrNull { it.engineKey == bindingKey }
                    }
                val fallback =
                    if (fallbackBindingKey == Long.MIN_VALUE) {
                        null
                    } else {
                        list.lastOrNull { it.engineKey == fallbackBindingKey }
                    }
                // Lookup order is exact key, then fallback key, then the newest entry. With keys
                // [5, 7, 5], binding 9 and fallback 5, the third entry is returned. With both keys
                // MIN_VALUE, the newest entry is returned.
                return bound ?: fallback ?: list.lastOrNull()
            }
        }
    }

    fun register(
        api: MediaInfoHostApi,
        binding: FlutterPluginBinding,
        name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
    ) {
        // The binding is reduced to a Long key by MessagesPigeonEngineKeys, so binding and engine
        // overloads can share entries.
        registerWithKey(api, MessagesPigeonEngineKeys.keyOf(binding), name)
    }

    fun unregister(
        api: MediaInfoHostApi,
        binding: FlutterPluginBinding,
        name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
    ) {
        unregisterWithKey(api, MessagesPigeonEngineKeys.keyOf(binding), name)
    }

    fun register(
        api: MediaInfoHostApi,
        engine: FlutterEngine,
        name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
    ) {
        registerWithKey(api, MessagesPigeonEngineKeys.keyOf(engine), name)
    }

    fun unregister(
        api: MediaInfoHostApi,
        engine: FlutterEngine,
        name: String = "PigeonDefaultClassName32uh4ui3lh445uh4h3l2l455g4y34u"
    ) {
        unregisterWithKey(api, MessagesPigeonEngineKeys.keyOf(engine), name)
    }

    // An existing registration is moved to the end so it is resolved first.
    private fun registerWithKey(api: MediaInfoHostApi, bindingKey: Long, name: String) {
        synchronized(mediaInfoHostApiInstances) {
            val list = mediaInfoHostApiInstances.getOrPut(name) { ArrayList<MediaInfoHostApiRegistrar>() } as MutableList<MediaInfoHostApiRegistrar>
            // Api objects are compared by identity, so two equal but distinct objects get separate
            // entries.
            val existingIndex = list.indexOfFirst { it.api === api && it.engineKey == bindingKey }
            if (existingIndex >= 0) {
                val instance = list.removeAt(existingIndex)
                list.add(instance)
            } else {
                val instance = MediaInfoHostApiRegistrar(bindingKey)
                instance.api = api
                list.add(instance)
            }
        }
    }

    // Without an exact match, falls back to the engine key the api was registered with.
    private fun unregisterWithKey(api: MediaInfoHostApi, bindingKey: Long, name: String) {
        synchronized(mediaInfoHostApiInstances) {
            val list = mediaInfoHostApiInstances[name] as? MutableList<MediaInfoHostApiRegistrar> ?: return
            val activeBindingKey =
                if (list.any { it.api === api && it.engineKey == bindingKey }) {
                    bindingKey
                } else {
                    // Example: if an api is registered only under key 3 and unregister passes 8,
                    // entries with key 3 are removed. If it is registered under 3 and 4, or not at
                    // all, nothing is removed.
                    list.filter { it.api === api }.map { it.engineKey }.distinct().singleOrNull() ?: return
                }

            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val instance = iterator.next()
                if (instance.api === api && instance.engineKey == activeBindingKey) {
                    // Clearing the api makes any caller still holding this instance fail with
                    // "unregistered-instance".
                    instance.api = null
                    iterator.remove()
                }
            }

            // Dropping the empty list makes later lookups by this name return null.
            if (list.isEmpty()) {
                mediaInfoHostApiInstances.remove(name)
            }
        }
    }
}
