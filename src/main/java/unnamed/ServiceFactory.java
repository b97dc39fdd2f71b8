/*
 * Supplies Media3 playback components, chosen by the kind fixed at construction, so one class can
 * back several suppliers through a single get method. Kinds 0 and 1 build a track selector and a
 * renderers factory from the context, and kind 2 builds a media source factory, while kind 3
 * returns NetworkTypeObserver.getInstance. Any other kind goes through a class-level lock that
 * creates SharedBandwidthMeter.instance on the first call and returns that same object afterwards.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.common.base.Supplier;

import java.util.HashMap;

/**
 * Builds an object chosen by kind. Kinds 0 to 3 return a new object on every call; any other kind
 * returns one shared SharedBandwidthMeter instance.
 */
public final class ServiceFactory implements Supplier {

  public final int kind;

  public final Context context;

  public ServiceFactory(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    Context context = this.context;
    switch (kind) {
      case 0:
        return new DefaultTrackSelector(context);
      case 1:
        return new DefaultRenderersFactory(context);
      case 2:
        {
          DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
          DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
          // DefaultDataSource reads local and asset URIs itself and passes network URIs to the
          // HTTP factory it is given.
          DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, httpDataSourceFactory);
          return new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);
        }
      case 3:
        return NetworkTypeObserver.getInstance(context);
      default:
        {
          // Locking on the class makes the null check and the assignment one step, so concurrent
          // first calls still create only one meter.
          synchronized (SharedBandwidthMeter.class) {
            if (SharedBandwidthMeter.instance == null) {
              Long unset = C.TIME_UNSET;
              Context applicationContext = null;
              // A null context leaves applicationContext null instead of throwing here.
              if (context != null) applicationContext = context.getApplicationContext();
              HashMap hashMap = new HashMap(8);
              // Only the unknown network type gets the library's default initial estimate; each
              // listed network type gets C.TIME_UNSET.
              hashMap.put(C.NETWORK_TYPE_UNKNOWN, DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE);
              hashMap.put(C.NETWORK_TYPE_WIFI, unset);
              hashMap.put(C.NETWORK_TYPE_2G, unset);
              hashMap.put(C.NETWORK_TYPE_3G, unset);
              hashMap.put(C.NETWORK_TYPE_4G, unset);
              hashMap.put(C.NETWORK_TYPE_5G_NSA, unset);
              hashMap.put(C.NETWORK_TYPE_5G_SA, unset);
              hashMap.put(C.NETWORK_TYPE_ETHERNET, unset);

              SharedBandwidthMeter.instance = new SharedBandwidthMeter(applicationContext, hashMap);
            }
            return SharedBandwidthMeter.instance;
          }
        }
    }
  }
}
