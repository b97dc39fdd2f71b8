// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.view.TextureRegistry.
package io.flutter.view;

import android.graphics.SurfaceTexture;

/** Textures a plugin draws into and Dart shows by id. */
public interface TextureRegistry {

    /** A new SurfaceTexture (detached from any GL context) registered under a new id. */
    SurfaceTextureEntry createSurfaceTexture();

    /** Registers the caller's SurfaceTexture under a new id. */
    SurfaceTextureEntry registerSurfaceTexture(SurfaceTexture surfaceTexture);

    interface TextureEntry {
        long id();

        void release();
    }

    interface SurfaceTextureEntry extends TextureEntry {
        SurfaceTexture surfaceTexture();
    }
}
