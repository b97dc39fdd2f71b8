/*
 * Wraps a MediaControllerCompat built from a context and a media session token.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionController {
   /**
    * Created once in the constructor, then exposed directly.
    */
   public final MediaControllerCompat controller;

   public MediaSessionController(Context context, MediaSessionCompat.Token token) {
      this.controller = new MediaControllerCompat(context, token);
   }
}
