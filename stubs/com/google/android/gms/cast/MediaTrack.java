// Stand-in for the Cast SDK of Play services (not served): a Cast device and session model, no network.
package com.google.android.gms.cast;

import android.os.Parcelable;

import unnamed.TypedParcelCreator;

import java.util.List;
import org.json.JSONObject;

/**
 * Stand-in for Play services Cast's MediaTrack (a text, audio or video track): Cast is not served. Holds what the app's parcel
 * creators pass to its constructor.
 */
public class MediaTrack {
    public static final Parcelable.Creator<MediaTrack> CREATOR = new TypedParcelCreator(2);
    public final long id;
    public final int type;
    public final String contentId;
    public final String contentType;
    public final String name;
    public final String language;
    public final int subtype;
    public final List<String> roles;
    public final JSONObject customData;

    public MediaTrack(long id, int type, String contentId, String contentType, String name, String language, int subtype, List<String> roles, JSONObject customData) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.contentType = contentType;
        this.name = name;
        this.language = language;
        this.subtype = subtype;
        this.roles = roles;
        this.customData = customData;
    }
}
