// Stand-in for the flutter_webrtc plugin (not served): keeps the tracks that peer connections and
// capturers would create; no WebRTC engine behind it.
package com.cloudwebrtc.webrtc;

import org.webrtc.MediaStreamTrack;

public class LocalTrack {
    public final MediaStreamTrack track;

    public LocalTrack(MediaStreamTrack track) {
        this.track = track;
    }
}
