/*
 * One general-purpose holder used in two roles. As an OnCompleteListener, onComplete casts second
 * to another ResourceHolder and removes first from that holder's second, which must be a Map. The
 * clients and channel fields belong to the other role and are not touched by onComplete.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * A pair. As a completion listener, first is a pending completion and second the holder whose
 * second is the map of pending completions: the completion leaves that map once its task is done.
 */
public final class ResourceHolder implements OnCompleteListener {
    public Object first;
    public Object second;
    /** As the WebView plugin's resource manager: each view's resource handler, and the resources channel. */
    public Map<Object, WebViewClientHandler> clients;
    public Object channel;

    @Override
    public void onComplete(Task task) {
        ((Map) ((ResourceHolder) this.second).second).remove(this.first);
    }
}
