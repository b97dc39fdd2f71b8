/*
 * Serves files read-only to other apps through a content URI. resolveFile turns the URI into a
 * canonical File, and then openFile hands back a read-only descriptor, getType picks a MIME type
 * and query reports the name and size. The URI's query parameters path, mimeType and displayName
 * override what the file itself would give. Every write operation throws, and the provider keeps
 * no state, so each call resolves the file again.
 */
package com.ralnelia.xue_hua_navite_share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 只读的文件分享 ContentProvider。
 */
public final class TorsaVanShareFileProvider extends ContentProvider {
    public static final int noFlags = 0;

    @Override
    public boolean onCreate() {
        // provider 自身无状态,无需初始化
        return true;
    }

    @Override
    public @NonNull ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // The requested mode is ignored: even a write mode gets a read-only descriptor.
        final File file = resolveFile(uri);
        // Checked up front so that a missing file raises FileNotFoundException naming the resolved
        // absolute path.
        if (!file.exists()) {
            throw new FileNotFoundException(Intrinsics.stringPlus("Shared file does not exist: ", file.getAbsolutePath()));
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public @Nullable String getType(@NonNull Uri uri) {
        // A non-blank mimeType parameter wins outright; a blank one, such as only spaces, falls
        // through to the extension lookup.
        final String mimeType = uri.getQueryParameter("mimeType");
        if (mimeType != null && !StringsKt.isBlank(mimeType)) {
            return mimeType;
        }

        // The extension is lowercased with the root locale before lookup, e.g. Photo.JPG gives
        // jpg; a file with no extension, or one MimeTypeMap does not know, ends at
        // application/octet-stream.
        final String extension = FilesKt.getExtension(resolveFile(uri)).toLowerCase(Locale.ROOT);
        if (!extension.isEmpty()) {
            final String mappedType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mappedType != null && !StringsKt.isBlank(mappedType)) {
                return mappedType;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public @Nullable Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder
    ) {
        final File file = resolveFile(uri);
        // With no projection, the cursor reports both display name and size.
        final String[] effectiveProjection = projection != null
                ? projection
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

        final List<String> columns = new ArrayList<>(effectiveProjection.length);
        final List<Object> values = new ArrayList<>(effectiveProjection.length);
        // Requested columns other than display name and size are dropped, so an empty or
        // unrecognised projection yields a row with no columns; the cursor always has exactly one
        // row.
        for (final String column : effectiveProjection) {
            if (Intrinsics.areEqual(column, OpenableColumns.DISPLAY_NAME)) {
                columns.add(OpenableColumns.DISPLAY_NAME);
                final String displayName = uri.getQueryParameter("displayName");
                // A displayName parameter replaces the file's own name, even when the file is
                // missing.
                values.add(displayName != null ? displayName : file.getName());
                continue;
            }
            if (Intrinsics.areEqual(column, OpenableColumns.SIZE)) {
                columns.add(OpenableColumns.SIZE);
                // File.length gives 0 for a missing file, so query does not fail when the file is
                // absent.
                values.add(file.length());
            }
        }
        final MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
        cursor.addRow(values.toArray());
        return cursor;
    }

    @Override
    public @Nullable Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // 只读 provider,任何写入都直接抛出异常
        throw new UnsupportedOperationException("TorsaVanShareFileProvider is read-only.");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("TorsaVanShareFileProvider is read-only.");
    }

    @Override
    public int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        throw new UnsupportedOperationException("TorsaVanShareFileProvider is read-only.");
    }

    /**
     * Public and static so other code can map a URI to the same File this provider serves.
     * getCanonicalFile resolves .. segments and symbolic links, so ?path=/a/b/../c.txt becomes
     * /a/c.txt; the path parameter is used whenever it is present, and the URI path only when it
     * is absent.
     */
    public static @NonNull File resolveFile(@NonNull Uri uri) {
        try {
            final String path = uri.getQueryParameter("path");
            // 路径查询参数优先于 URI 路径段
            if (path != null) {
                return new File(path).getCanonicalFile();
            }
            final String rawPath = uri.getPath();
            if (rawPath == null) {
                // Thrown inside the try, so it is caught below as an IOException and rethrown
                // unchanged.
                throw new FileNotFoundException("Missing file path in URI: " + uri);
            }
            return new File(rawPath).getCanonicalFile();
        } catch (IOException e) {
            // getType/query 无法声明受检异常,原样抛出
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
