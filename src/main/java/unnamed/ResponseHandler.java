package unnamed;

public interface ResponseHandler extends LifecycleListener {
    void onResult(ActivityLifecycleHost host, LifecycleEvent event);
}
