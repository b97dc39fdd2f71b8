// Stand-in for the flutter_webrtc plugin (not served): keeps the tracks that peer connections and
// capturers would create; no WebRTC engine behind it.
package com.cloudwebrtc.webrtc;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.webrtc.MediaStreamTrack;

public class FlutterWebRTCPlugin implements FlutterPlugin {
    public final Map<String, MediaStreamTrack> remoteTracks = new ConcurrentHashMap<>();
    public final Map<String, LocalTrack> localTracks = new ConcurrentHashMap<>();

    /**
     * The body is empty in this stub, while the flutter_webrtc plugin registers its method and
     * event channels when attached.
     */
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    public MediaStreamTrack getRemoteTrack(String trackId) {
        return remoteTracks.get(trackId);
    }

    public LocalTrack getLocalTrack(String trackId) {
        return localTracks.get(trackId);
    }
}
