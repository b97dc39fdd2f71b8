package com.torsavan.xue_hua_media_info_android

/** Host API de leitura de metadados de mídia. */
  interface MediaInfoHostApi {
  /** Read the full metadata surface for the resolved source. */
  suspend fun read(source: MediaSourceMessage): MediaMetadataMessage

  /** Identify the media kind. */
  suspend fun probe(source: MediaSourceMessage): MediaKindMessage

  /** Read image-specific metadata. */
  suspend fun readImage(source: MediaSourceMessage): ImageMetadataMessage

  /** Image-owned motion-photo metadata. */
  suspend fun readMotionPhoto(source: MediaSourceMessage): VideoMetadataMessage?

  /** Read audio/video-specific metadata. */
  suspend fun readAv(source: MediaSourceMessage): MediaMetadataMessage
}
