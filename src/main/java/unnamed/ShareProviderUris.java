/*
 * Builds the content URI under which the app's share provider serves a file. The authority is the
 * package name plus a fixed suffix, and the path is the file's absolute path.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class ShareProviderUris {
    /**
     * The content URI under which TorsaVanShareFileProvider serves a file:
     * content://<package>.xue_hua_navite_share.provider/<file path>?displayName=..&mimeType=..
     */
    public static Uri uriFor(Context context, File file, String displayName, String mimeType) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("content")
                .authority(context.getPackageName() + ".xue_hua_navite_share.provider")
                .path(file.getAbsolutePath());
        // A null display name or MIME type adds no parameter, so the URI then carries only the
        // path.
        if (displayName != null) builder.appendQueryParameter("displayName", displayName);
        if (mimeType != null) builder.appendQueryParameter("mimeType", mimeType);
        return builder.build();
    }
}
