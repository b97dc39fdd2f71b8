// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Client of the Cast service; reads run a built call. */
public class CastApiClient {
    public Task doRead(int method, Object call) {
        return Tasks.forException(new IllegalStateException("Cast service unavailable"));
    }
}
