/*
 * Holds one cache entry's metadata: the key, the source url, the stored file path and size,
 * timestamps, hit count, pin flag, and the optional tag, mime type, eTag, lastModified and
 * checksum strings. toJson writes it as a JSONObject, and toWireEntry converts it to a
 * WireCacheEntry with the algorithm name mapped onto WireCacheChecksumAlgorithm. isExpired tests
 * expiresAtMs against a caller-supplied clock. equals, hashCode and toString cover all fifteen
 * fields, and copyWith rebuilds a record and can keep or replace its file path.
 */
package unnamed;

import com.ralnelia.xue_hua_navite_cache_manager.WireCacheChecksumAlgorithm;
import com.ralnelia.xue_hua_navite_cache_manager.WireCacheEntry;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheRecord {
    public final String key;
    public final String url;
    public final String filePath;
    public final long sizeBytes;
    public final long createdAtMs;
    /**
     * lastAccessedAtMs, expiresAtMs, hitCount, tag, eTag, lastModified and pinned are not final,
     * so changing one changes equals and hashCode; a record used as a map key or set element must
     * not be changed in place.
     */
    public long lastAccessedAtMs;
    /**
     * Zero or a negative value means the record never expires, as isExpired shows.
     */
    public long expiresAtMs;
    public long hitCount;
    public String tag;

    public final String mimeType;
    public String eTag;

    public String lastModified;
    public final String checksum;

    public final String checksumAlgorithm;

    public boolean pinned;

    public CacheRecord(String key, String url, String filePath, long sizeBytes, long createdAtMs, long lastAccessedAtMs,
                       long expiresAtMs, long hitCount, String tag, String mimeType, String eTag, String lastModified,
                       String checksum, String checksumAlgorithm, boolean pinned) {
        // key and url must be non-null: getClass throws NullPointerException on null before any
        // field is assigned.
        key.getClass();
        url.getClass();
        this.key = key;
        this.url = url;
        this.filePath = filePath;
        this.sizeBytes = sizeBytes;
        this.createdAtMs = createdAtMs;
        this.lastAccessedAtMs = lastAccessedAtMs;
        this.expiresAtMs = expiresAtMs;
        this.hitCount = hitCount;
        this.tag = tag;
        this.mimeType = mimeType;
        this.eTag = eTag;
        this.lastModified = lastModified;
        this.checksum = checksum;
        this.checksumAlgorithm = checksumAlgorithm;
        this.pinned = pinned;
    }

    /**
     * tag, mimeType, eTag, lastModified and checksum are added only when non-null, so a reader of
     * this JSON must treat a missing key as null.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", this.key);
        json.put("url", this.url);
        json.put("filePath", this.filePath);
        json.put("sizeBytes", this.sizeBytes);
        json.put("createdAtMs", this.createdAtMs);
        json.put("lastAccessedAtMs", this.lastAccessedAtMs);
        json.put("expiresAtMs", this.expiresAtMs);
        json.put("hitCount", this.hitCount);
        String value = this.tag;
        if (value != null) {
            json.put("tag", value);
        }

        value = this.mimeType;
        if (value != null) {
            json.put("mimeType", value);
        }

        value = this.eTag;
        if (value != null) {
            json.put("eTag", value);
        }

        value = this.lastModified;
        if (value != null) {
            json.put("lastModified", value);
        }

        value = this.checksum;
        if (value != null) {
            json.put("checksum", value);
        }

        json.put("checksumAlgorithm", this.checksumAlgorithm);
        json.put("pinned", this.pinned);
        return json;
    }

    public final boolean isExpired(long nowMs) {
        long expiresAtMs = this.expiresAtMs;
        // Expiry is strict and needs a positive deadline. Example: with expiresAtMs 1000, nowMs
        // 1000 is not expired and 1001 is; with expiresAtMs 0 the record is never expired,
        // whatever nowMs is.
        return expiresAtMs > 0L && nowMs > expiresAtMs;
    }

    public final WireCacheEntry toWireEntry() {
        long lastAccessedAtMs = this.lastAccessedAtMs;
        long expiresAtMs = this.expiresAtMs;
        long hitCount = this.hitCount;
        String tag = this.tag;
        String eTag = this.eTag;
        String lastModified = this.lastModified;
        // Matching ignores case, and Locale.ROOT keeps the lowercasing independent of the device
        // locale. "MD5" maps to MD5, "SHA256" maps to SHA256, and any other name, such as
        // "sha-256", falls to NONE.
        String algorithmName = this.checksumAlgorithm.toLowerCase(Locale.ROOT);
        algorithmName.getClass();
        WireCacheChecksumAlgorithm algorithm = algorithmName.equals("md5") ? WireCacheChecksumAlgorithm.MD5
                : algorithmName.equals("sha256") ? WireCacheChecksumAlgorithm.SHA256 : WireCacheChecksumAlgorithm.NONE;

        boolean pinned = this.pinned;
        String key = this.key;
        String url = this.url;
        String filePath = this.filePath;
        long sizeBytes = this.sizeBytes;
        long createdAtMs = this.createdAtMs;
        String mimeType = this.mimeType;
        String checksum = this.checksum;
        return new WireCacheEntry(key, url, filePath, sizeBytes, createdAtMs, lastAccessedAtMs, expiresAtMs, hitCount, tag, mimeType, eTag, lastModified, checksum, algorithm, pinned);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CacheRecord)) {
            return false;
        } else {
            CacheRecord record = (CacheRecord)other;
            // Strings are compared with Intrinsics.areEqual, which counts two nulls as equal. The
            // mutable counters and timestamps are compared too, so two records for the same key
            // differ once their hit counts differ.
            return Intrinsics.areEqual(this.key, record.key) && Intrinsics.areEqual(this.url, record.url) && this.filePath.equals(record.filePath) && this.sizeBytes == record.sizeBytes && this.createdAtMs == record.createdAtMs && this.lastAccessedAtMs == record.lastAccessedAtMs && this.expiresAtMs == record.expiresAtMs && this.hitCount == record.hitCount && Intrinsics.areEqual(this.tag, record.tag) && Intrinsics.areEqual(this.mimeType, record.mimeType) && Intrinsics.areEqual(this.eTag, record.eTag) && Intrinsics.areEqual(this.lastModified, record.lastModified) && Intrinsics.areEqual(this.checksum, record.checksum) && this.checksumAlgorithm.equals(record.checksumAlgorithm) && this.pinned == record.pinned;
        }
    }

    public final int hashCode() {
        // Uses the usual multiply-by-31 chain: each field's hash is added and the running value is
        // multiplied by 31, and null strings count as 0. url, filePath and checksumAlgorithm are
        // folded in through StringConcat.mixHash with the same multiplier. A field added to equals
        // must be added here too, or equal records could hash differently.
        int hash = StringConcat.mixHash(StringConcat.mixHash(this.key.hashCode() * 31, this.url, 31), this.filePath, 31);
        hash = (hash + Long.hashCode(this.sizeBytes)) * 31;
        hash = (hash + Long.hashCode(this.createdAtMs)) * 31;
        hash = (hash + Long.hashCode(this.lastAccessedAtMs)) * 31;
        hash = (hash + Long.hashCode(this.expiresAtMs)) * 31;
        hash = (hash + Long.hashCode(this.hitCount)) * 31;
        String value = this.tag;
        int checksumHash = 0;
        int tagHash;
        if (value == null) {
            tagHash = 0;
        } else {
            tagHash = value.hashCode();
        }

        hash = (hash + tagHash) * 31;
        value = this.mimeType;
        int mimeTypeHash;
        if (value == null) {
            mimeTypeHash = 0;
        } else {
            mimeTypeHash = value.hashCode();
        }

        hash = (hash + mimeTypeHash) * 31;
        value = this.eTag;
        int eTagHash;
        if (value == null) {
            eTagHash = 0;
        } else {
            eTagHash = value.hashCode();
        }

        hash = (hash + eTagHash) * 31;
        value = this.lastModified;
        int lastModifiedHash;
        if (value == null) {
            lastModifiedHash = 0;
        } else {
            lastModifiedHash = value.hashCode();
        }

        // The lastModified and checksum hashes are folded in together in the combined step below.
        value = this.checksum;
        if (value != null) {
            checksumHash = value.hashCode();
        }

        hash = StringConcat.mixHash(((hash + lastModifiedHash) * 31 + checksumHash) * 31, this.checksumAlgorithm, 31);
        // pinned is added last, without a further multiply by 31.
        return Boolean.hashCode(this.pinned) + hash;
    }

    public final String toString() {
        long lastAccessedAtMs = this.lastAccessedAtMs;
        long expiresAtMs = this.expiresAtMs;
        long hitCount = this.hitCount;
        String tag = this.tag;
        String eTag = this.eTag;
        String lastModified = this.lastModified;
        boolean pinned = this.pinned;
        // Lists every field in declaration order inside CacheRecord(...); a null tag is printed as
        // null by StringBuilder.append.
        StringBuilder builder = StringConcat.builderOf("CacheRecord(key=", this.key, ", url=", this.url, ", filePath=");
        builder.append(this.filePath);
        builder.append(", sizeBytes=");
        builder.append(this.sizeBytes);
        builder.append(", createdAtMs=");
        builder.append(this.createdAtMs);
        builder.append(", lastAccessedAtMs=");
        builder.append(lastAccessedAtMs);
        builder.append(", expiresAtMs=");
        builder.append(expiresAtMs);
        builder.append(", hitCount=");
        builder.append(hitCount);
        builder.append(", tag=");
        builder.append(tag);
        StringConcat.appendPairs(builder, ", mimeType=", this.mimeType, ", eTag=", eTag);
        StringConcat.appendPairs(builder, ", lastModified=", lastModified, ", checksum=", this.checksum);
        return builder.append(", checksumAlgorithm=").append(this.checksumAlgorithm).append(", pinned=").append(pinned).append(")").toString();
    }

    /**
     * Copies every field from record except the file path. When mask has the 4 bit set, the
     * record's own filePath is kept and the argument is ignored; otherwise the argument replaces
     * it. Example: mask 4 gives a copy equal to record; mask 0 with "b" gives the same entry with
     * filePath "b". Mutable fields are copied as they stand at the time of the call.
     */
    public static CacheRecord copyWith(CacheRecord record, String filePath, int mask) {
        String key = record.key;
        String url = record.url;
        if ((mask & 4) != 0) {
            filePath = record.filePath;
        }

        long sizeBytes = record.sizeBytes;
        long createdAtMs = record.createdAtMs;
        long lastAccessedAtMs = record.lastAccessedAtMs;
        long expiresAtMs = record.expiresAtMs;
        long hitCount = record.hitCount;
        String tag = record.tag;
        String mimeType = record.mimeType;
        String eTag = record.eTag;
        String lastModified = record.lastModified;
        String checksum = record.checksum;
        String checksumAlgorithm = record.checksumAlgorithm;
        boolean pinned = record.pinned;
        key.getClass();
        url.getClass();
        return new CacheRecord(key, url, filePath, sizeBytes, createdAtMs, lastAccessedAtMs, expiresAtMs, hitCount, tag, mimeType, eTag, lastModified, checksum, checksumAlgorithm, pinned);
    }
}
