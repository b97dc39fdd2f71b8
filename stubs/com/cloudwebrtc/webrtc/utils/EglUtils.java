// Stand-in for the flutter_webrtc plugin (not served): keeps the tracks that peer connections and
// capturers would create; no WebRTC engine behind it.
package com.cloudwebrtc.webrtc.utils;

import org.webrtc.EglBase;

public class EglUtils {
    private static EglBase rootEglBase;

    public static synchronized EglBase.Context getRootEglBaseContext() {
        if (rootEglBase == null) {
            rootEglBase = EglBase.create();
        }
        return rootEglBase.getEglBaseContext();
    }
}
