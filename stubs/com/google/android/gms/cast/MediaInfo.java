// Stand-in for the Cast SDK of Play services (not served): a Cast device and session model, no network.
package com.google.android.gms.cast;

import android.os.Parcelable;

import unnamed.AdBreakInfo;
import unnamed.Ext;
import unnamed.MediaMetadata;
import unnamed.AdBreakClipInfo;
import unnamed.Source;
import unnamed.TypedCreator;

import java.util.ArrayList;

/**
 * Stand-in for Play services Cast's MediaInfo (a media item and its description); the fields hold the app's parcel models. Cast is not served; this holds what the app's parcel
 * creators pass to its constructor.
 */
public class MediaInfo {
    public static final Parcelable.Creator<MediaInfo> CREATOR = new TypedCreator(21);
    public final String contentId;
    public final int streamType;
    public final String contentType;
    public final MediaMetadata metadata;
    public final long streamDuration;
    public final ArrayList<MediaTrack> mediaTracks;
    public final Source textTrackStyle;
    public final String customDataJson;
    public final ArrayList<AdBreakInfo> adBreaks;
    public final ArrayList<AdBreakClipInfo> adBreakClips;
    public final String entity;
    public final Ext vmapAdsRequest;
    public final long startAbsoluteTime;
    public final String contentUrl;
    public final String hlsSegmentFormat;
    public final String hlsVideoSegmentFormat;
    public final String atvEntity;

    public MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata, long streamDuration, ArrayList<MediaTrack> mediaTracks, Source textTrackStyle, String customDataJson, ArrayList<AdBreakInfo> adBreaks, ArrayList<AdBreakClipInfo> adBreakClips, String entity, Ext vmapAdsRequest, long startAbsoluteTime, String contentUrl, String hlsSegmentFormat, String hlsVideoSegmentFormat, String atvEntity) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
        this.streamDuration = streamDuration;
        this.mediaTracks = mediaTracks;
        this.textTrackStyle = textTrackStyle;
        this.customDataJson = customDataJson;
        this.adBreaks = adBreaks;
        this.adBreakClips = adBreakClips;
        this.entity = entity;
        this.vmapAdsRequest = vmapAdsRequest;
        this.startAbsoluteTime = startAbsoluteTime;
        this.contentUrl = contentUrl;
        this.hlsSegmentFormat = hlsSegmentFormat;
        this.hlsVideoSegmentFormat = hlsVideoSegmentFormat;
        this.atvEntity = atvEntity;
    }
}
