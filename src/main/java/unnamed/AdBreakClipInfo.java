/*
 * Immutable record of twelve values, set once in the constructor and exposed as public final
 * fields: mostly strings, with two longs and an Ext. The constructor checks nothing, so any string
 * or the Ext may be null. CREATOR is the Parcelable factory Android uses to rebuild instances.
 */
package unnamed;

import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 10: ad break clip. */
public final class AdBreakClipInfo {
    public static final Parcelable.Creator<AdBreakClipInfo> CREATOR = new TypedCreator(10);
    public final String id;
    public final String title;
    public final long durationMs;
    public final String contentUrl;
    public final String mimeType;
    public final String clickThroughUrl;
    public final String customDataJson;
    public final String contentId;
    public final String imageUrl;
    public final long whenSkippableMs;
    public final String hlsSegmentFormat;
    public final Ext vastAdsRequest;

    public AdBreakClipInfo(String id, String title, long durationMs, String contentUrl, String mimeType, String clickThroughUrl, String customDataJson, String contentId, String imageUrl, long whenSkippableMs, String hlsSegmentFormat, Ext vastAdsRequest) {
        this.id = id;
        this.title = title;
        this.durationMs = durationMs;
        this.contentUrl = contentUrl;
        this.mimeType = mimeType;
        this.clickThroughUrl = clickThroughUrl;
        this.customDataJson = customDataJson;
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.whenSkippableMs = whenSkippableMs;
        this.hlsSegmentFormat = hlsSegmentFormat;
        this.vastAdsRequest = vastAdsRequest;
    }
}
