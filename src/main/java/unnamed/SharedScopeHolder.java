package unnamed;

public abstract class SharedScopeHolder {
    /**
     * One scope built when the class is initialized, from MainDispatchers.INSTANCE, and shared by
     * all users.
     */
    public static final ScopeHandle scope = ScopeFactory.create(MainDispatchers.INSTANCE).handle;

}
