/*
 * Coroutine body that stores one entry in the native cache manager and returns it in wire form.
 * Variant 0 writes an in-memory byte array and variant 1 copies an existing file. create clones
 * the lambda with its captured values for a new continuation, and invoke runs that clone's
 * invokeSuspend. Each variant checks the key, fills in defaults for source, MIME type and TTL, and
 * builds a file name that must stay inside the cache directory. It then writes and hashes the data
 * and, under the manager's lock, replaces the indexed record and adjusts the shared byte total.
 */
package unnamed;

import com.ralnelia.xue_hua_navite_cache_manager.FlutterError;
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheEntry;

import java.io.File;
import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stores a cache entry either from bytes in memory (variant 0) or by copying a file (variant 1).
 * In the file variant, source holds the source file path, mimeType the source URI, tag the MIME
 * type and bytes the tag.
 */
public final class CachePutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the byte-array path and 1 the file-copy path; each constructor fixes its own
     * value.
     */
    public final int variant;
    public final NetworkCacheManager manager;
    public final String key;
    public final String source;
    public final String mimeType;
    public final Long ttlSeconds;
    public final String fileExtension;
    /**
     * Declared Serializable so it can carry a byte[] in variant 0 and a String in variant 1.
     */
    public final Serializable bytes;
    public final String tag;
    public final boolean persistent;

    public CachePutCoroutine(NetworkCacheManager manager, String key, String source, String mimeType, Long ttlSeconds,
            String fileExtension, byte[] bytes, String tag, boolean persistent, Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
        super(2, continuation);
        this.variant = 0;
        this.manager = manager;
        this.key = key;
        this.source = source;
        this.mimeType = mimeType;
        this.ttlSeconds = ttlSeconds;
        this.fileExtension = fileExtension;
        this.bytes = bytes;
        this.tag = tag;
        this.persistent = persistent;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Rebuilds an instance of the same variant bound to the new continuation. The default
        // branch calls the variant 1 constructor with its arguments ordered so that each field
        // lands back in the same field.
        int variant = this.variant;
        Serializable bytes = this.bytes;
        switch (variant) {
            case 0:
                {
                    byte[] data = (byte[]) bytes;
                    String tag = this.tag;
                    boolean persistent = this.persistent;
                    return new CachePutCoroutine(this.manager, key, source, mimeType, ttlSeconds, this.fileExtension, data, tag,
                            persistent, continuation);
                }
            default:
                {
                    // In variant 1 this field holds the tag string, so it is cast to String here,
                    // not to byte[].
                    String fileTag = (String) bytes;
                    boolean persistent = this.persistent;
                    return new CachePutCoroutine(this.manager, key, source, mimeType, this.fileExtension, this.tag, ttlSeconds,
                            fileTag, persistent, continuation);
                }
        }
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        int variant = this.variant;
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) value1;
        switch (variant) {
            case 0:
                // Both branches do the same thing: clone for the continuation, then run the body
                // at once with Unit as the result.
                return ((CachePutCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CachePutCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        // The suspension marker is read but not used; neither branch suspends, so the body returns
        // its entry directly.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (variant) {
            case 0:
                {
                    // If the coroutine was resumed with a failure, that failure is rethrown before
                    // any work starts.
                    ResultKt.throwOnFailure(result);
                    NetworkCacheManager.ensureInitialized(this.manager);
                    // Whitespace is trimmed from the key, so " img " and "img" name the same
                    // entry. A key that is empty after trimming is rejected.
                    String normalizedKey = StringsKt.trim(key).toString();
                    if (normalizedKey.length() == 0) {
                        throw new FlutterError("INVALID_ARGS", "key and bytes are required", null);
                    }
                    String source = this.source;
                    String resolvedSource = source == null ? "local://".concat(normalizedKey) : source;
                    String resolvedMimeType = this.mimeType;
                    if (resolvedMimeType == null) {
                        resolvedMimeType = "application/octet-stream";
                    }
                    Long ttlSeconds = this.ttlSeconds;
                    // A null TTL falls back to the manager's default number of seconds.
                    long ttl = ttlSeconds != null ? ttlSeconds.longValue() : this.manager.defaultTtlSeconds;
                    try {
                        String extension = NetworkCacheManager.resolveExtension(resolvedSource, resolvedMimeType, this.fileExtension);
                        // The file name is the key plus the resolved extension; for example, key
                        // "img" with extension "png" gives img.png in the cache directory.
                        File file = new File(this.manager.getCacheDirectory(), normalizedKey + "." + extension);
                        // Keys that hold separators or ".." could resolve outside the cache
                        // directory, so this check runs before anything is written.
                        requireInsideDirectory(new File(this.manager.getCacheDirectory(), "."), file);
                        FilesKt.writeBytes(file, (byte[]) bytes);
                        String sha256 = NetworkCacheManager.sha256Hex((byte[]) bytes);
                        long currentTimeMillis = System.currentTimeMillis();
                        long size = ((byte[]) bytes).length;
                        // Both timestamps are set to now, and expiry is now plus the TTL converted
                        // to milliseconds. For example, a TTL of 60 at time 1000 gives 61000.
                        CacheRecord record = new CacheRecord(normalizedKey, resolvedSource, file.getAbsolutePath(),
                                size, currentTimeMillis, currentTimeMillis,
                                ttl * 1000L + currentTimeMillis, 1L, this.tag, resolvedMimeType, null, null, sha256, "sha256",
                                persistent);
                        NetworkCacheManager target = this.manager;
                        WireCacheEntry entry;
                        // The map and totalBytes are changed together under the manager's lock.
                        // Replacing a 100-byte entry with a 40-byte one subtracts 100 and adds 40,
                        // so the total falls by 60.
                        synchronized (target.lock) {
                            CacheRecord previous = target.entries.get(normalizedKey);
                            if (previous != null) {
                                target.totalBytes -= previous.sizeBytes;
                                // A new MIME type or extension gives a new file name; the old file goes.
                                if (!previous.filePath.equals(record.filePath)) {
                                    new File(previous.filePath).delete();
                                }
                            }
                            target.entries.put(normalizedKey, record);
                            target.totalBytes += size;
                            if (target.eventsEnabled) {
                                target.emitEvent(target.progressBinding, normalizedKey, true, null);
                            }
                            target.onIndexChanged(false);
                            // The wire entry is built inside the lock from the record just stored.
                            entry = record.toWireEntry();
                        }
                        return entry;
                    } catch (FlutterError e) {
                        throw e;
                    } catch (Exception e) {
                        throw new FlutterError("PUT_BYTES_FAILED", e.getMessage(), null);
                    }
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    NetworkCacheManager.ensureInitialized(this.manager);
                    String normalizedKey = StringsKt.trim(key).toString();
                    // The source path is trimmed in the same way as the key before it is used to
                    // open the file.
                    String sourcePath = StringsKt.trim(this.source).toString();
                    File sourceFile = new File(sourcePath);
                    // An empty key and a missing source file are both reported as INVALID_SOURCE.
                    if (normalizedKey.length() == 0 || !sourceFile.exists()) {
                        throw new FlutterError("INVALID_SOURCE", StringConcat.concat("Source file does not exist: ", sourcePath), null);
                    }
                    String resolvedSource = this.mimeType;
                    if (resolvedSource == null) {
                        resolvedSource = StringConcat.concat("file://", sourcePath);
                    }
                    String extensionHint = this.fileExtension;
                    // With no explicit extension, the source file's own extension is used; for
                    // example, /tmp/a.jpg gives "jpg". A file with no extension gives an empty
                    // string, which is turned into null.
                    if (extensionHint == null) {
                        extensionHint = FilesKt.getExtension(sourceFile);
                        if (extensionHint.length() <= 0) {
                            extensionHint = null;
                        }
                    }
                    // In this variant the tag field carries the MIME type.
                    String resolvedMimeType = this.tag;
                    if (resolvedMimeType == null) {
                        resolvedMimeType = "application/octet-stream";
                    }
                    Long ttlSeconds = this.ttlSeconds;
                    long ttl = ttlSeconds != null ? ttlSeconds.longValue() : this.manager.defaultTtlSeconds;
                    try {
                        String extension = NetworkCacheManager.resolveExtension(resolvedSource, resolvedMimeType, extensionHint);
                        File destination = new File(this.manager.getCacheDirectory(), normalizedKey + "." + extension);
                        requireInsideDirectory(new File(this.manager.getCacheDirectory(), "."), destination);
                        // Overwrites any existing destination file and copies through an 8192-byte
                        // buffer.
                        FilesKt.copyTo(sourceFile, destination, true, 8192);
                        // The hash and size are taken from the copied destination, not from the
                        // source.
                        String sha256 = NetworkCacheManager.hashFile(destination, "sha256");
                        long currentTimeMillis = System.currentTimeMillis();
                        long length = destination.length();
                        CacheRecord record = new CacheRecord(normalizedKey, resolvedSource, destination.getAbsolutePath(),
                                length, currentTimeMillis, currentTimeMillis, ttl * 1000L + currentTimeMillis, 1L,
                                (String) bytes, resolvedMimeType, null, null, sha256, "sha256", persistent);
                        NetworkCacheManager target = this.manager;
                        WireCacheEntry entry;
                        // The same locked replace-and-reindex sequence as in variant 0, here
                        // adding the destination file's length.
                        synchronized (target.lock) {
                            CacheRecord previous = target.entries.get(normalizedKey);
                            if (previous != null) {
                                target.totalBytes -= previous.sizeBytes;
                                // A new MIME type or extension gives a new file name; the old file goes.
                                if (!previous.filePath.equals(record.filePath)) {
                                    new File(previous.filePath).delete();
                                }
                            }
                            target.entries.put(normalizedKey, record);
                            target.totalBytes += length;
                            if (target.eventsEnabled) {
                                target.emitEvent(target.progressBinding, normalizedKey, true, null);
                            }
                            target.onIndexChanged(false);
                            entry = record.toWireEntry();
                        }
                        return entry;
                    } catch (FlutterError e) {
                        throw e;
                    } catch (Exception e) {
                        throw new FlutterError("PUT_FILE_FAILED", e.getMessage(), null);
                    }
                }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and requires the file's
     * path to start with the directory path plus a separator. For example, the separator keeps
     * /cache-other from matching /cache, and a key of "../x" resolves above the directory and is
     * rejected.
     */
    private static void requireInsideDirectory(File directory, File file) throws java.io.IOException {
        String base = directory.getCanonicalPath();
        // A base that already ends in a separator, such as a root directory, gets no second one.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new FlutterError("INVALID_ARGS", "key must resolve inside the cache directory", null);
        }
    }

    /**
     * Parameter names do not match the fields they fill. sourcePath goes to source, source to
     * mimeType, mimeType to tag, and tag to bytes.
     */
    public CachePutCoroutine(NetworkCacheManager manager, String key, String sourcePath, String source, String extension,
            String mimeType, Long ttlSeconds, String tag, boolean persistent, Continuation continuation) {
        super(2, continuation);
        // Selects the file-copy branch in create, invoke and invokeSuspend.
        this.variant = 1;
        this.manager = manager;
        this.key = key;
        this.source = sourcePath;
        this.mimeType = source;
        this.fileExtension = extension;
        this.tag = mimeType;
        this.ttlSeconds = ttlSeconds;
        this.bytes = tag;
        this.persistent = persistent;
    }
}
