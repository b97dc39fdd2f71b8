// Stand-in for the Flutter embedding (in-process, no Dart VM): io.flutter.embedding.engine.renderer.FlutterRenderer.
// Only its TextureRegistry part: nothing is rendered.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import io.flutter.view.TextureRegistry;
import java.util.concurrent.atomic.AtomicLong;

/** Hands out texture ids 0, 1, 2, ... per engine. */
public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextTextureId = new AtomicLong(0L);

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        return registerSurfaceTexture(new SurfaceTexture(false));
    }

    @Override
    public SurfaceTextureEntry registerSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Flutter also registers the texture with the native engine. Here the id is only counted,
        // and nothing draws from the SurfaceTexture.
        return new SurfaceTextureRegistryEntry(nextTextureId.getAndIncrement(), surfaceTexture);
    }

    private static final class SurfaceTextureRegistryEntry implements SurfaceTextureEntry {
        private final long id;
        private final SurfaceTexture surfaceTexture;
        private boolean released;

        SurfaceTextureRegistryEntry(long id, SurfaceTexture surfaceTexture) {
            this.id = id;
            this.surfaceTexture = surfaceTexture;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public SurfaceTexture surfaceTexture() {
            return surfaceTexture;
        }

        @Override
        public synchronized void release() {
            if (released) {
                return;
            }
            released = true;
            surfaceTexture.release();
        }
    }
}
