package com.ralnelia.xue_hua_navite_cache_manager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CacheProgressFlutterApiBridge {
   /**
    * Receives the event already encoded as bytes, not as a WireCacheProgressEvent.
    */
   Object onProgress(byte[] event, Continuation<? super Unit> continuation);
}
