// Stand-in for the WebRTC SDK (not served): a plain renderer and track model, no GL or native code.
package org.webrtc;

/**
 * Draws nothing, whereas WebRTC's GlRectDrawer draws frames with OpenGL ES.
 */
public class GlRectDrawer implements RendererCommon.GlDrawer {
}
