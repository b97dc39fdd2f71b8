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
    public final SharePopupController loader;

    public MediaQueryTask(SharePopupController albumPickerSheet, int i10) {
        this.taskKind = i10;
        this.loader = albumPickerSheet;
    }

    @Override
    public final Object call() {
        int i10 = this.taskKind;
        SharePopupController albumPickerSheet = this.loader;
        switch (i10) {
            case 0:
                albumPickerSheet.confirmSelection();
                return Unit.INSTANCE;
            case 1:
                albumPickerSheet.thumbnailLoader.clear();
                return Unit.INSTANCE;
            case 2:
                ThumbnailDecoder thumbnailDecoder = albumPickerSheet.thumbnailDecoder;
                PickerConfig pickerConfig = albumPickerSheet.config;
                String str = pickerConfig.mediaType;
                PickerStrings pickerStrings = pickerConfig.strings;
                thumbnailDecoder.getClass();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String[] strArr = {
                        MediaStore.MediaColumns._ID, "media_type", "_display_name", "mime_type",
                        "date_added", "_size", "duration", "bucket_id",
                        "bucket_display_name"
                };
                String str2 = str.equals("image") ? "media_type = 1"
                        : str.equals("video") ? "media_type = 3" : "(media_type = 1 OR media_type = 3)";
                ArrayList arrayList = new ArrayList();
                Cursor query = ((Context) thumbnailDecoder.context).getContentResolver().query(
                        contentUri,
                        strArr,
                        str2,
                        null,
                        "date_added DESC, _id DESC"
                );
                if (query != null) {
                    try {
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
                            arrayList.add(new MediaItem(id, uri, name, mimeType, isVideo, duration,
                                    dateAdded, bucketId, bucketName, fileSize));
                        }
                    } catch (Throwable th) {
                        // Close the cursor without hiding the original failure.
                        CloseableKt.closeFinally(query, th);
                        throw th;
                    }
                    query.close();
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                HashMap hashMap = new HashMap();
                ArrayList arrayList2 = new ArrayList();
                int size = arrayList.size();
                int i11 = 0;
                while (i11 < size) {
                    Object obj = arrayList.get(i11);
                    i11++;
                    MediaItem mediaItem = (MediaItem) obj;
                    boolean z10 = mediaItem.isVideo;
                    String str3 = mediaItem.bucketId;
                    if (z10) {
                        arrayList2.add(mediaItem);
                    }
                    Object obj2 = linkedHashMap.get(str3);
                    if (obj2 == null) {
                        obj2 = new ArrayList();
                        linkedHashMap.put(str3, (List) obj2);
                    }
                    ((List) obj2).add(mediaItem);
                    hashMap.putIfAbsent(str3, mediaItem.bucketName);
                }
                ArrayList arrayList3 = new ArrayList();
                HashMap hashMap2 = new HashMap();
                MediaItem mediaItem2 = (MediaItem) CollectionsKt.firstOrNull(arrayList);
                arrayList3.add(new AlbumInfo(
                        "__all_media__", pickerStrings.allMediaLabel,
                        arrayList.size(), mediaItem2 != null ? mediaItem2.uri : null, 32
                ));
                hashMap2.put("__all_media__", arrayList);
                if (str.equals("media") && !arrayList2.isEmpty()) {
                    MediaItem mediaItem3 = (MediaItem) CollectionsKt.firstOrNull(arrayList2);
                    arrayList3.add(new AlbumInfo(
                            "__all_videos__", pickerStrings.allVideosLabel,
                            arrayList2.size(), mediaItem3 != null ? mediaItem3.uri : null, 16
                    ));
                    hashMap2.put("__all_videos__", arrayList2);
                }
                Set set = linkedHashMap.entrySet();
                set.getClass();
                for (Object obj3 : CollectionsKt.sortedWith(set, new AlbumOrderComparator(4))) {
                    Map.Entry entry = (Map.Entry) obj3;
                    Object key = entry.getKey();
                    key.getClass();
                    String str4 = (String) key;
                    Object value = entry.getValue();
                    value.getClass();
                    List list = (List) value;
                    String str5 = (String) hashMap.get(str4);
                    if (str5 == null) {
                        str5 = "Album";
                    }
                    MediaItem mediaItem4 = (MediaItem) CollectionsKt.firstOrNull(list);
                    arrayList3.add(new AlbumInfo(
                            str4, str5, list.size(),
                            mediaItem4 != null ? mediaItem4.uri : null, 48
                    ));
                    hashMap2.put(str4, list);
                }
                albumPickerSheet.handler.post(new AlbumsReadyRunnable(
                        albumPickerSheet, arrayList3, hashMap2, 1
                ));
                return Unit.INSTANCE;
            default:
                albumPickerSheet.sessionReset.reset();
                return Unit.INSTANCE;
        }
    }
}
