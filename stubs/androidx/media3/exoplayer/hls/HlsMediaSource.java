// Stand-in for Media3's HLS module (media3-exoplayer-hls is not served): plays an HLS media playlist.
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.ParserException;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a media playlist (#EXTM3U, #EXTINF lines, segment URIs relative to the playlist) through
 * the DataSource.Factory it is given, then plays the listed segments in order as one concatenation
 * of Media3's progressive sources (Media3's extractors read each segment).
 */
public final class HlsMediaSource extends CompositeMediaSource<Void>
        implements Loader.Callback<ParsingLoadable<MediaSource>> {

    /** The class DefaultMediaSourceFactory loads by name for HLS items. */
    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;
        private final ProgressiveMediaSource.Factory segments;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.segments = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            segments.setDrmSessionManagerProvider(provider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            segments.setLoadErrorHandlingPolicy(policy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory, segments);
        }
    }

    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    private final ProgressiveMediaSource.Factory segments;
    @Nullable private Loader loader;
    @Nullable private MediaSource child;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, ProgressiveMediaSource.Factory segments) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.segments = segments;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener transferListener) {
        super.prepareSourceInternal(transferListener);
        DataSource dataSource = dataSourceFactory.createDataSource();
        if (transferListener != null) dataSource.addTransferListener(transferListener);
        // The playlist is loaded once and never reloaded, so unlike Media3's HLS source, live
        // playlists are not refreshed.
        loader = new Loader("HlsMediaSource");
        loader.startLoading(new ParsingLoadable<>(dataSource, mediaItem.localConfiguration.uri,
                C.DATA_TYPE_MANIFEST, this::parse), this, 0);
    }

    /** The playlist's segments in order, each with its #EXTINF duration as the placeholder. */
    private MediaSource parse(Uri uri, InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw ParserException.createForMalformedManifest("not an HLS playlist", null);
        }
        ConcatenatingMediaSource2.Builder builder = new ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem);
        long durationMs = C.TIME_UNSET;
        int count = 0;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Tags other than #EXTINF, such as keys or variant streams, are skipped, unlike
            // Media3's HLS source; a multivariant playlist's variant URIs would be read as
            // segments.
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8).split(",", 2)[0].trim();
                durationMs = (long) (Double.parseDouble(value) * 1000);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                Uri segment = UriUtil.resolveToUri(uri.toString(), line);
                builder.add(segments.createMediaSource(MediaItem.fromUri(segment)), durationMs);
                durationMs = C.TIME_UNSET;
                count++;
            }
        }
        if (count == 0) throw ParserException.createForMalformedManifest("no segments in the playlist", null);
        return builder.build();
    }

    @Override
    public void onLoadCompleted(ParsingLoadable<MediaSource> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        child = loadable.getResult();
        prepareChildSource(null, child);
    }

    @Override
    public void onLoadCanceled(ParsingLoadable<MediaSource> loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public Loader.LoadErrorAction onLoadError(ParsingLoadable<MediaSource> loadable, long elapsedRealtimeMs,
            long loadDurationMs, IOException error, int errorCount) {
        // Every playlist load error is fatal at once; Media3's HLS source consults its
        // LoadErrorHandlingPolicy for retries, while here that policy only reaches the segment
        // sources.
        return Loader.DONT_RETRY_FATAL;
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (loader != null) loader.maybeThrowError();
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource source, Timeline timeline) {
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return child.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        child.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        super.releaseSourceInternal();
        if (loader != null) loader.release();
        loader = null;
        child = null;
    }
}
