/*
 * Applies the result of an album load on the UI side. It does nothing if the sheet is being
 * dismissed; otherwise it stores the album list and item map on the sheet, picks the album
 * matching the sheet's current id, and selects it so its content shows again.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** On the main thread: hands the loaded albums to the sheet and shows the current one again. */
public final class AlbumsReadyRunnable implements Runnable {
    public final AlbumPickerSheet sheet;
    public final List albums;
    public final Map items;
    public final int kind;

    public AlbumsReadyRunnable(AlbumPickerSheet sheet, List albums, Map items, int kind) {
        this.sheet = sheet;
        this.albums = albums;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (sheet.dismissing) {
            return;
        }
        sheet.albums = albums;
        sheet.albumItems = items;
        // Starts from the first album, so a current id with no match falls back to it. An empty
        // list throws here. If several albums share the id, the last match wins.
        AlbumInfo current = (AlbumInfo) albums.get(0);
        for (Object album : albums) {
            if (((AlbumInfo) album).id.equals(sheet.currentAlbumId)) {
                current = (AlbumInfo) album;
            }
        }
        sheet.selectAlbum(current);
    }
}
