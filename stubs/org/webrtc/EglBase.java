// Stand-in for the WebRTC SDK (not served): a plain renderer and track model, no GL or native code.
package org.webrtc;

public interface EglBase {
    /**
     * Empty here, whereas WebRTC's CONFIG_PLAIN lists EGL config attributes.
     */
    int[] CONFIG_PLAIN = {};

    interface Context {
    }

    Context getEglBaseContext();

    static EglBase create() {
        Context context = new Context() {};
        return () -> context;
    }
}
