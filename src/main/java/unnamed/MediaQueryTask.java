/*
 * Runs one of four jobs for an AlbumPickerSheet, chosen by taskKind: 0 confirms the selection, 1
 * clears the thumbnail cache, 2 loads media and builds albums, and any other value resets the
 * session. Each job returns Unit. The load job queries MediaStore for images and videos, newest
 * first, turns each row into a MediaItem, and groups the items by bucket. It then builds the album
 * list with an all-media entry first, an all-videos entry when applicable, and then one entry per
 * bucket. The lists are handed back by posting a runnable to the sheet's handler.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class MediaQueryTask implements Callable0 {
    public final int taskKind;
    public final AlbumPickerSheet sheet;

    public MediaQueryTask(AlbumPickerSheet albumPickerSheet, int kind) {
        this.taskKind = kind;
        this.sheet = albumPickerSheet;
    }

    @Override
    public final Object call() {
        int kind = this.taskKind;
        AlbumPickerSheet albumPickerSheet = this.sheet;
        switch (kind) {
            case 0:
                albumPickerSheet.confirmSelection();
                return Unit.INSTANCE;
            case 1:
                albumPickerSheet.thumbnailCache.clear();
                return Unit.INSTANCE;
            case 2:
                ThumbnailDecoder thumbnailDecoder = albumPickerSheet.thumbnailDecoder;
                PickerConfig pickerConfig = albumPickerSheet.config;
                // mediaType picks both the rows queried and whether an all-videos album is added.
                String mediaType = pickerConfig.mediaType;
                PickerStrings pickerStrings = pickerConfig.strings;
                thumbnailDecoder.getClass();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String[] mediaColumns = {
                        MediaStore.MediaColumns._ID, "media_type", "_display_name", "mime_type",
                        "date_added", "_size", "duration", "bucket_id",
                        "bucket_display_name"
                };
                // "image" keeps media_type 1, "video" keeps 3, and any other value keeps both.
                String selection = mediaType.equals("image") ? "media_type = 1"
                        : mediaType.equals("video") ? "media_type = 3" : "(media_type = 1 OR media_type = 3)";
                ArrayList allItems = new ArrayList();
                // Ordered by date added descending, with ties broken by id descending, so the
                // first item of each list is its newest.
                Cursor query = ((Context) thumbnailDecoder.context).getContentResolver().query(
                        contentUri,
                        mediaColumns,
                        selection,
                        null,
                        "date_added DESC, _id DESC"
                );
                // A null cursor yields no items, but albums are still built, so the all-media
                // entry has a count of 0 and no cover.
                if (query != null) {
                    try {
                        // ID and type are required, so a missing column throws; the others return
                        // -1 and are read conditionally.
                        int idColumn = query.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                        int typeColumn = query.getColumnIndexOrThrow("media_type");
                        int nameColumn = query.getColumnIndex("_display_name");
                        int mimeColumn = query.getColumnIndex("mime_type");
                        int dateColumn = query.getColumnIndex("date_added");
                        int sizeColumn = query.getColumnIndex("_size");
                        int durationColumn = query.getColumnIndex("duration");
                        int bucketIdColumn = query.getColumnIndex("bucket_id");
                        int bucketNameColumn = query.getColumnIndex("bucket_display_name");
                        // One item per row; optional columns that are missing fall back to defaults.
                        while (query.moveToNext()) {
                            long id = query.getLong(idColumn);
                            boolean isVideo = query.getInt(typeColumn) == 3;
                            // The item URI is built on the video or image collection according to
                            // the row's type, not on the file URI that was queried.
                            Uri uri = ContentUris.withAppendedId(isVideo
                                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            String name = nameColumn >= 0 ? query.getString(nameColumn) : null;
                            if (name == null) {
                                name = "media_" + id;
                            }
                            String mimeType = mimeColumn >= 0 ? query.getString(mimeColumn) : null;
                            if (mimeType == null) {
                                mimeType = "";
                            }
                            long dateAdded = dateColumn >= 0 ? query.getLong(dateColumn) : 0L;
                            long fileSize = sizeColumn >= 0 ? query.getLong(sizeColumn) : 0L;
                            long duration = 0L;
                            // Duration is read only for videos; images keep 0.
                            if (isVideo && durationColumn >= 0) {
                                duration = query.getLong(durationColumn);
                            }
                            String bucketId = bucketIdColumn >= 0 ? query.getString(bucketIdColumn) : null;
                            if (bucketId == null) {
                                bucketId = "other";
                            }
                            String bucketName = bucketNameColumn >= 0 ? query.getString(bucketNameColumn) : null;
                            if (bucketName == null) {
                                bucketName = "Other";
                            }
                            allItems.add(new MediaItem(id, uri, name, mimeType, isVideo, duration,
                                    dateAdded, bucketId, bucketName, fileSize));
                        }
                    } catch (Throwable th) {
                        // Close the cursor without hiding the original failure.
                        CloseableKt.closeFinally(query, th);
                        throw th;
                    }
                    // Reached only after the loop ends normally; the catch path closes the cursor
                    // itself.
                    query.close();
                }
                // LinkedHashMap keeps buckets in the order their first, newest, item appeared.
                LinkedHashMap itemsByBucket = new LinkedHashMap();
                HashMap bucketNames = new HashMap();
                ArrayList videoItems = new ArrayList();
                int size = allItems.size();
                int index = 0;
                while (index < size) {
                    Object element = allItems.get(index);
                    index++;
                    MediaItem mediaItem = (MediaItem) element;
                    boolean itemIsVideo = mediaItem.isVideo;
                    String bucketId = mediaItem.bucketId;
                    // Videos are collected for every mediaType but used only when it is "media".
                    if (itemIsVideo) {
                        videoItems.add(mediaItem);
                    }
                    Object bucketItems = itemsByBucket.get(bucketId);
                    if (bucketItems == null) {
                        bucketItems = new ArrayList();
                        itemsByBucket.put(bucketId, (List) bucketItems);
                    }
                    ((List) bucketItems).add(mediaItem);
                    // putIfAbsent keeps the name from a bucket's first item, so later rows with
                    // another name for the same id are ignored.
                    bucketNames.putIfAbsent(bucketId, mediaItem.bucketName);
                }
                ArrayList albumList = new ArrayList();
                HashMap itemsByAlbum = new HashMap();
                MediaItem firstItem = (MediaItem) CollectionsKt.firstOrNull(allItems);
                albumList.add(new AlbumInfo(
                        "__all_media__", pickerStrings.allMediaLabel,
                        allItems.size(), firstItem != null ? firstItem.uri : null, 32
                ));
                itemsByAlbum.put("__all_media__", allItems);
                // Only "media" gets an all-videos album, because under "video" the all-media album
                // already holds only videos. For example, 3 images and 2 videos in one bucket give
                // all media (5), all videos (2), then that bucket (5).
                if (mediaType.equals("media") && !videoItems.isEmpty()) {
                    MediaItem firstVideo = (MediaItem) CollectionsKt.firstOrNull(videoItems);
                    albumList.add(new AlbumInfo(
                            "__all_videos__", pickerStrings.allVideosLabel,
                            videoItems.size(), firstVideo != null ? firstVideo.uri : null, 16
                    ));
                    itemsByAlbum.put("__all_videos__", videoItems);
                }
                Set set = itemsByBucket.entrySet();
                set.getClass();
                // Buckets are added in the order given by AlbumOrderComparator(4), not in
                // insertion order.
                for (Object bucketEntry : CollectionsKt.sortedWith(set, new AlbumOrderComparator(4))) {
                    Map.Entry entry = (Map.Entry) bucketEntry;
                    Object key = entry.getKey();
                    key.getClass();
                    String bucketKey = (String) key;
                    Object value = entry.getValue();
                    value.getClass();
                    List list = (List) value;
                    String bucketLabel = (String) bucketNames.get(bucketKey);
                    if (bucketLabel == null) {
                        bucketLabel = "Album";
                    }
                    MediaItem coverItem = (MediaItem) CollectionsKt.firstOrNull(list);
                    albumList.add(new AlbumInfo(
                            bucketKey, bucketLabel, list.size(),
                            coverItem != null ? coverItem.uri : null, 48
                    ));
                    itemsByAlbum.put(bucketKey, list);
                }
                // The album list and the items-by-album map travel together, both keyed by the
                // same album ids, and are delivered through the sheet's handler.
                albumPickerSheet.handler.post(new AlbumsReadyRunnable(
                        albumPickerSheet, albumList, itemsByAlbum, 1
                ));
                return Unit.INSTANCE;
            default:
                albumPickerSheet.sessionReset.reset();
                return Unit.INSTANCE;
        }
    }
}
