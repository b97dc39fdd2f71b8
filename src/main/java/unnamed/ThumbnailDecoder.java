/*
 * On a cache hit load answers at once on the calling thread; on a miss it decodes on a shared
 * worker, caches the bitmap and posts the callback to the main thread. A decode that yields null
 * never calls back.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The media sheet's thumbnail loader: decodes on a worker, caches in ThumbnailCache, answers on the main thread. */
public final class ThumbnailDecoder {
    /**
     * Static pool of two threads shared by every decoder, so at most two decodes run at once.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);
    public final Object context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThumbnailDecoder(Activity activity) {
        this.context = activity;
    }

    public void load(Uri uri, int sizePx, Object cacheKey, ImageLoadCallback callback) {
        // Size is part of the key, for example "img7@96", so one item at two sizes takes two cache
        // entries.
        String key = cacheKey + "@" + sizePx;
        Bitmap cached = ThumbnailCache.CACHE.get(key);
        if (cached != null) {
            callback.invoke(cached);
            return;
        }
        ContentResolver resolver = ((Activity) context).getContentResolver();
        WORKERS.execute(() -> {
            // A size below 1 is raised to 1 before it reaches new Size.
            Bitmap bitmap = decode(resolver, uri, Math.max(1, sizePx));
            if (bitmap != null) {
                ThumbnailCache.CACHE.put(key, bitmap);
                mainHandler.post(() -> callback.invoke(bitmap));
            }
        });
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, int sizePx) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                return resolver.loadThumbnail(uri, new Size(sizePx, sizePx), null);
            } catch (Exception ignored) {
            }
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The stream fallback always samples by 4, a sixteenth of the pixels, whatever sizePx
            // asks for.
            options.inSampleSize = 4;
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
