// Stand-in for the WebRTC SDK (not served): a plain renderer and track model, no GL or native code.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

/** A video track and the sinks attached to it. */
public class VideoTrack extends MediaStreamTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    public VideoTrack(String id) {
        super(id);
    }

    public void addSink(VideoSink sink) {
        // Only stores the sink, whereas WebRTC also feeds it the track's frames.
        sinks.addIfAbsent(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }
}
