// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

import com.google.android.gms.tasks.Task;

/** Told of an application call's result. */
public interface ApplicationCallback {
    void handleResult(String method, Task task);
}
