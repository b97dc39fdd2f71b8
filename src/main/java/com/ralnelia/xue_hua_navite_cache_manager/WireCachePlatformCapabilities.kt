/*
 * Describes what a platform offers the cache: its name, four capability flags, the storage
 * mechanism and the default cache root path. It converts between this object and a seven-slot
 * list. Decoding and encoding share one slot order, and equality and hashing use all seven fields
 * in that order.
 */
package com.ralnelia.xue_hua_navite_cache_manager

import unnamed.ValueUtils

data class WireCachePlatformCapabilities(
    val platformName: String,
    val supportsFileSystemPaths: Boolean,
    val supportsConditionalHttpRevalidation: Boolean,
    val supportsNativeCryptoHash: Boolean,
    val supportsLowDiskSpaceNotifications: Boolean,
    val storageMechanism: String,
    val defaultCacheRootPath: String,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): WireCachePlatformCapabilities {
        // No slot is nullable here. Each string or boolean slot uses a plain cast, so a null or a
        // wrong type in any of the seven positions throws instead of falling back to a default. A
        // list with fewer than seven items also throws.
        return WireCachePlatformCapabilities(
            platformName = list[0] as String,
            supportsFileSystemPaths = list[1] as Boolean,
            supportsConditionalHttpRevalidation = list[2] as Boolean,
            supportsNativeCryptoHash = list[3] as Boolean,
            supportsLowDiskSpaceNotifications = list[4] as Boolean,
            storageMechanism = list[5] as String,
            defaultCacheRootPath = list[6] as String,
        )
        }
    }
    /**
     * The order must stay in step with fromList: platformName is at 0 and defaultCacheRootPath is
     * at 6.
     */
    fun toList(): List<Any?> {
        return listOf(
            platformName,
            supportsFileSystemPaths,
            supportsConditionalHttpRevalidation,
            supportsNativeCryptoHash,
            supportsLowDiskSpaceNotifications,
            storageMechanism,
            defaultCacheRootPath,
        )
    }

    override fun equals(other: Any?): Boolean {
        // The null and class check runs before the identity test, and the fields are then compared
        // one by one. The && chain stops at the first field that differs.
        if (other == null || other.javaClass != WireCachePlatformCapabilities::class.java) return false
        if (this === other) return true
        val that = other as WireCachePlatformCapabilities
        return ValueUtils.deepEquals(platformName, that.platformName) &&
            ValueUtils.deepEquals(supportsFileSystemPaths, that.supportsFileSystemPaths) &&
            ValueUtils.deepEquals(supportsConditionalHttpRevalidation, that.supportsConditionalHttpRevalidation) &&
            ValueUtils.deepEquals(supportsNativeCryptoHash, that.supportsNativeCryptoHash) &&
            ValueUtils.deepEquals(supportsLowDiskSpaceNotifications, that.supportsLowDiskSpaceNotifications) &&
            ValueUtils.deepEquals(storageMechanism, that.storageMechanism) &&
            ValueUtils.deepEquals(defaultCacheRootPath, that.defaultCacheRootPath)
    }

    override fun hashCode(): Int {
        // Each of the seven fields goes through ValueUtils.deepHash after the class hash seed, so
        // the result agrees with the fields compared in equals.
        var result = WireCachePlatformCapabilities::class.java.hashCode()
        result = 31 * result + ValueUtils.deepHash(platformName)
        result = 31 * result + ValueUtils.deepHash(supportsFileSystemPaths)
        result = 31 * result + ValueUtils.deepHash(supportsConditionalHttpRevalidation)
        result = 31 * result + ValueUtils.deepHash(supportsNativeCryptoHash)
        result = 31 * result + ValueUtils.deepHash(supportsLowDiskSpaceNotifications)
        result = 31 * result + ValueUtils.deepHash(storageMechanism)
        result = 31 * result + ValueUtils.deepHash(defaultCacheRootPath)
        return result
    }
}
