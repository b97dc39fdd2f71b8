/*
 * Mutable fields start at 0, which is also the choice that means none.
 */
package unnamed;

/** Versions found for a module and the choice: 1 remote, -1 local, 0 none. */
public final class ModuleSelection {
    public int localVersion;
    public int remoteVersion;
    public int choice;
}
