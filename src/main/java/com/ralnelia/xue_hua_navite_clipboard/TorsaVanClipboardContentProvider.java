/*
 * Serves files from a cache subdirectory to other apps through read-only content URIs. A file must
 * first be written into getClipboardDir, and getUriForFile then builds the URI that is handed out.
 * getType, query and openFile each resolve that URI by its last path segment, with the MIME type
 * carried in a query parameter. Insert, update and delete change nothing.
 */
package com.ralnelia.xue_hua_navite_clipboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TorsaVanClipboardContentProvider extends ContentProvider {
	public static final int STABLE = 0;

	/** Declared for this provider in the manifest as the package name plus this suffix. */
	private static final String AUTHORITY_SUFFIX = ".xue_hua_clipboard.provider";

	/** The shared directory whose files this provider serves; created when missing. */
	public static File getClipboardDir(Context context) {
		File dir = new File(context.getCacheDir(), "xue_hua_clipboard");
		// mkdirs returns false when the directory already exists. The result is ignored, so
		// callers get the File either way.
		dir.mkdirs();
		return dir;
	}

	/** content://<authority>/<file name>?mime=<mime>, the form getType, query and openFile read. */
	public static Uri getUriForFile(Context context, File file, String mime) {
		return new Uri.Builder().scheme("content").authority(context.getPackageName() + AUTHORITY_SUFFIX)
				.appendPath(file.getName()).appendQueryParameter("mime", mime).build();
	}

	@Override
	public final boolean onCreate() {
		return true;
	}

	@Override
	public final String getType(Uri uri) {
		String mimeParam = uri.getQueryParameter("mime");
		// A blank mime parameter is treated as absent, and the type falls back to the file
		// extension.
		if (mimeParam != null && !StringsKt.isBlank(mimeParam)) {
			return mimeParam;
		}
		String lastSegment = uri.getLastPathSegment();
		if (lastSegment == null) {
			return "application/octet-stream";
		}
		// Example: photo.JPG gives JPG, lowered to jpg, which MimeTypeMap maps to image/jpeg. A
		// name without a dot gives an empty extension and so the generic type.
		String suffix = StringsKt.substringAfterLast(lastSegment, '.', "");
		String extension = suffix.toLowerCase(Locale.ROOT);
		if (extension.length() > 0) {
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			if (mimeType != null) {
				return mimeType;
			}
		}
		return "application/octet-stream";
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Context context = getContext();
		// Returns null rather than throwing when the context, the file name or the file itself is
		// missing.
		if (context == null) {
			return null;
		}
		String lastSegment = uri.getLastPathSegment();
		if (lastSegment == null) {
			return null;
		}
		// Like openFile, this keeps only the final name component of the segment.
		File file = new File(getClipboardDir(context), new File(lastSegment).getName());
		if (!file.exists()) {
			return null;
		}
		if (projection == null) {
			// With no projection given, both standard columns are returned.
			projection = new String[]{"_display_name", "_size"};
		}
		MatrixCursor cursor = new MatrixCursor(projection, 1);
		MatrixCursor.RowBuilder row = cursor.newRow();
		for (String column : projection) {
			if (Intrinsics.areEqual(column, "_display_name")) {
				row.add(file.getName());
			} else if (Intrinsics.areEqual(column, "_size")) {
				row.add(Long.valueOf(file.length()));
			} else {
				// Unknown columns get null, so the row has one value for each projected column.
				row.add(null);
			}
		}
		return cursor;
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		// The provider is read-only, so mutations report zero rows or no URI.
		return 0;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Throws NullPointerException when mode is null. Otherwise the requested mode is never
		// consulted, and the file is always opened read-only.
		mode.getClass();
		Context context = getContext();
		if (context == null) {
			throw new FileNotFoundException("Context is null");
		}
		String lastSegment = uri.getLastPathSegment();
		if (lastSegment == null) {
			throw new FileNotFoundException("Missing file name in " + uri);
		}
		// Only the file name is kept, so the path cannot leave the shared directory.
		File file = new File(getClipboardDir(context), new File(lastSegment).getName());
		if (file.exists()) {
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}
		throw new FileNotFoundException(Intrinsics.stringPlus("Clipboard shared file not found: ", file.getAbsolutePath()));
	}
}
