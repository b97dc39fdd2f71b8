/*
 * LifecycleObserver that receives a lifecycle owner and event through onResult.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface ResponseHandler extends LifecycleObserver {
    void onResult(LifecycleOwner host, Lifecycle.Event event);
}
