package com.torsavan.xue_hua_media_info_android;

import kotlin.coroutines.Continuation;

/** Host API de leitura de metadados de mídia. */
  public interface MediaInfoHostApi {
  /** Read the full metadata surface for the resolved source. */
  Object read(MediaSourceMessage source, Continuation<? super MediaMetadataMessage> continuation);

  /** Identify the media kind. */
  Object probe(MediaSourceMessage source, Continuation<? super MediaKindMessage> continuation);

  /** Read image-specific metadata. */
  Object readImage(MediaSourceMessage source, Continuation<? super ImageMetadataMessage> continuation);

  /** Image-owned motion-photo metadata. */
  Object readMotionPhoto(MediaSourceMessage source, Continuation<? super VideoMetadataMessage> continuation);

  /** Read audio/video-specific metadata. */
  Object readAv(MediaSourceMessage source, Continuation<? super MediaMetadataMessage> continuation);
}
